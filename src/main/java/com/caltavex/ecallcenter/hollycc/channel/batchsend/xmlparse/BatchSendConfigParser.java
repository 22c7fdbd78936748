/*
 * Reads batchsend-config.xml from the classpath with JDOM into a new BatchSendHolder. It takes the
 * root's base-page attribute, then adds one ExtractorHolder for each enabled extractor child and
 * one SendPageHolder for each enabled send-page child, in document order. Each call parses the
 * file again. Errors are printed and the holder is returned with whatever had been filled in, so
 * callers get a partial or empty holder rather than an exception.
 */
package com.caltavex.ecallcenter.hollycc.channel.batchsend.xmlparse;

import com.caltavex.ecallcenter.hollycc.channel.batchsend.model.BatchSendHolder;
import com.caltavex.ecallcenter.hollycc.channel.batchsend.model.ExtractorHolder;
import com.caltavex.ecallcenter.hollycc.channel.batchsend.model.SendPageHolder;

import java.io.InputStream;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class BatchSendConfigParser {
	private static final String CONFIG_FILE_NAME = "batchsend-config.xml";
	private static final String CONFIG_BASE_PAGE = "base-page";
	private static final String CONFIG_EXTRACTORS_EXTRACTOR = "extractor";
	private static final String IS_DEFAULT = "is-default";
	private static final String NAME = "name";
	private static final String TYPE = "type";
	private static final String REFBEAN = "ref-bean";
	private static final String IS_IN_USE = "is-in-use";
	private static final String PAGE = "page";
	private static final String VALUE = "value";
	private static final String CONFIG_SENDPAGE = "send-page";
	
	public static BatchSendHolder getBatchSend(){
		SAXBuilder saxBuilder = new SAXBuilder();
		BatchSendHolder batchSend = new BatchSendHolder();
		InputStream is = BatchSendConfigParser.class.getClassLoader().getResourceAsStream(CONFIG_FILE_NAME);
		try {
			// 创建xml文档模型
			Document document = saxBuilder.build(is);
			// 获取根节点
			Element root = document.getRootElement();
			// With no root element, the empty holder is returned.
			if (root == null) {
				return batchSend;
			}
			batchSend.setBasePage(root.getAttributeValue(CONFIG_BASE_PAGE));
			//根据根节点获得所有的extractor节点
			List elementExtractors = root.getChildren(CONFIG_EXTRACTORS_EXTRACTOR);
			if (elementExtractors != null && elementExtractors.size() > 0) {
				for (int i = 0; i < elementExtractors.size(); i++) {
					Element extractor = (Element) elementExtractors.get(i);
					// A missing is-in-use attribute counts as enabled; otherwise Boolean.valueOf
					// is true only for "true" in any case, so values such as "yes" or "1" disable
					// the entry, and disabled entries are skipped, which is why inUse is set to
					// true unconditionally.
					if(extractor.getAttributeValue(IS_IN_USE)==null||Boolean.valueOf(extractor.getAttributeValue(IS_IN_USE)))// 如果不配置该属性，则默认为启用
					{
						ExtractorHolder extractorHolder = new ExtractorHolder();
						extractorHolder.setInUse(true);
						//开始解析extractor节点中各元素
						extractorHolder.setName(extractor.getAttributeValue(NAME));
						extractorHolder.setType(extractor.getAttributeValue(TYPE));
						extractorHolder.setPage(extractor.getAttributeValue(PAGE));
						extractorHolder.setRefBean(extractor.getAttributeValue(REFBEAN));
						// When is-default is absent, the holder keeps its own default; otherwise
						// it is parsed the same way as is-in-use.
						if(extractor.getAttributeValue(IS_DEFAULT)!=null){
							//是否有默认值
							extractorHolder.setDefault(Boolean.valueOf(extractor.getAttributeValue(IS_DEFAULT)));
						}
						
						batchSend.addExtractor(extractorHolder);
					}
				}
			}
			//根据根节点获得所有的sendpage节点
			List sendPages = root.getChildren(CONFIG_SENDPAGE);
			if (sendPages != null && sendPages.size() > 0) {
				for (int i = 0; i < sendPages.size(); i++) {
					Element sendPageElement = (Element) sendPages.get(i);
					if(sendPageElement.getAttributeValue(IS_IN_USE)==null||Boolean.valueOf(sendPageElement.getAttributeValue(IS_IN_USE)))// 如果不配置该属性，则默认为启用
					{
						SendPageHolder sendPage = new SendPageHolder();
						sendPage.setInUse(true);
						//开始解析sendpage中各元素
						sendPage.setName(sendPageElement.getAttributeValue(NAME));
						sendPage.setPage(sendPageElement.getAttributeValue(PAGE));
						sendPage.setType(sendPageElement.getAttributeValue(TYPE));
						sendPage.setValue(sendPageElement.getAttributeValue(VALUE));
						// The send page's ref-bean attribute is stored as its sender.
						sendPage.setSender(sendPageElement.getAttributeValue(REFBEAN));
						batchSend.addSendPage(sendPage);
					}
				}
			}
		} catch (Exception e) {
			//加载配置文件出错
			e.printStackTrace();
		}finally{
			try {
				if(is != null){
					// Errors while closing the stream are ignored.
					is.close();
				}
			} catch (Exception e) {
				
			}
		}
		return batchSend;
	}
}
