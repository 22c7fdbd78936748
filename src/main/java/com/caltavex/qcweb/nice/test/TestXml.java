/*
 * Runs client checks by hand against SOAP web services, alongside small standalone experiments
 * with lists, arrays and SQL string building. Each service method builds its request text, creates
 * an XFire Client from a WSDL URL, invokes one operation and prints the reply it gets back. The
 * XML requests are built with chained StringBuffer appends and sent as a single String argument,
 * so the server does all the parsing. Each method builds its own client and data, and no fields
 * carry state between calls. Only testJBPM runs from main; the other methods run only when
 * something calls them.
 */
package com.caltavex.qcweb.nice.test;

import com.caltavex.service.system.security.model.User;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.xfire.client.Client;

/**
 * Has only static methods and no fields, so nothing is instantiated and no call depends on an
 * earlier one.
 */
public class TestXml {
	//查询录音
	private static void qualityRecordWSClienct(){
		// Any failure, from a bad URL through a SOAP fault to a reply that is not a String, lands
		// in one of the two catch blocks and is only printed.
		try{
			StringBuffer xml = new StringBuffer("");
			// The request names a tenant and its data source, then asks for page 1 at 10 rows per
			// page for one site id.
			xml.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>")
						.append("<xmlinfo>")
						.append("<datasource>")
						.append("<tenantid>zhongrong</tenantid>")
						.append("<dsname>tenant_2_cc</dsname>")
						.append("</datasource>")
						.append("<serviceinfo>")
						.append("<pagesize>10</pagesize>")
						.append("<pagenum>1</pagenum>")
						.append("<siteid>452356</siteid>")
						.append("</serviceinfo>")
						.append("</xmlinfo>");
			// This host is fixed, with no system property to override it, unlike the one in
			// addRecordClienct.
			String url = "http://localhost:8000/caltavex/services/QualityRecordWS?wsdl";
			// The client is built from the WSDL at this URL, so the service must be reachable at
			// this point, not only when invoke runs.
			Client client = new Client(new URL(url));	
			//客户端业务参数
			Object [] results = client.invoke("queryQualityRecord", new Object[]{xml.toString()});    
			// invoke returns the reply as an Object array, and element 0 holds the operation's
			// return value; the cast throws ClassCastException if that value is not a String.
			String retValue = (String)results[0];
			System.out.println("result = " +retValue);
		}catch(MalformedURLException e){
			// The MalformedURLException catch must come before Exception, because a subclass catch
			// placed after its superclass does not compile.
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	//添加录音记录
	private static void addRecordClienct(){
		// Sends one call record to the addRecord operation and prints the String reply; errors are
		// printed, not rethrown.
		try{
			
			StringBuffer xml = new StringBuffer("");
			// The single recordinfo element carries work number, extension, call id, wav file
			// name, calling and called numbers, and start and end times ten minutes apart; the
			// space inside the calldirection start tag is still well-formed XML.
			xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
						.append("<xmlinfo>")
						.append("<recordinfo>")
						.append("<preference>1000000001</preference>")
						.append("<workno>a101</workno>")
						.append("<extno>6001</extno>")
						.append("<userid>admin</userid>")
						.append("<callid>212323223222</callid>")
						.append("<filename>20100101.wav</filename>")
						.append("<callno>62169898</callno>")
						.append("<calledno>10086</calledno>")
						.append("<starttime>2010-03-30 22:45:50</starttime>")
						.append("<endtime>2010-03-30 22:55:50</endtime>")
						.append("<calldirection >I</calldirection>")
						.append("</recordinfo>")
						.append("</xmlinfo>");
			String url = "http://" + System.getProperty("cc.host", "127.0.0.1:8080") + "/cc/services/CCBarServiceWS?wsdl";
			Client client = new Client(new URL(url));	
			//客户端业务参数
			Object [] results = client.invoke("addRecord", new Object[]{xml.toString()});    
			// The reply is read from element 0 and must be a String, the same as in the other
			// clients.
			String retValue = (String)results[0];
			System.out.println("result = " +retValue);
		}catch(MalformedURLException e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Sends a whole tenant definition to the updateTenant operation: a datasource block, one
	 * skillinfo element whose attributes give the skill name, id, channel, level and capacity,
	 * fifty userinfo children for usernames a101 through a150, and a businessinfo list of five
	 * function ids.
	 */
	private static void webserviceClienct(){
		try{
			
			StringBuffer xml = new StringBuffer("");
			// The indentation of the append calls changes here and there but has no effect; only
			// the order of the appends sets the nesting, so each closing tag must be appended
			// after everything that belongs inside it.
			xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
				.append("<xmlinfo>")
				.append("<datasource>")
				.append("<tenantid>huishi</tenantid>")
				.append("<dsname>tenant_1_cc</dsname>")		
				.append("</datasource>")
				.append("<skillinfo skillname=\"huishi\" skillid=\"000016\" skillchannel=\"1\" skilllevel=\"1\" skillcapa=\"4\">")
					.append("<userinfo>")
						.append("<userid>U00000000112</userid>")
						.append("<username>a101</username>")
						.append("<loginname>a101</loginname>")
						.append("<workno>a101</workno>")
						.append("<aicworkno>a101</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")
					.append("<userinfo>")
						.append("<userid>U00000000113</userid>")
						.append("<username>a102</username>")
						.append("<loginname>a102</loginname>")
						.append("<workno>a102</workno>")
						.append("<aicworkno>a102</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")		
					.append("<userinfo>")
						.append("<userid>U00000000114</userid>")
						.append("<username>a103</username>")
						.append("<loginname>a103</loginname>")
						.append("<workno>a103</workno>")
						.append("<aicworkno>a103</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")
					.append("<userinfo>")
						.append("<userid>U00000000115</userid>")
						.append("<username>a104</username>")
						.append("<loginname>a104</loginname>")
						.append("<workno>a104</workno>")
						.append("<aicworkno>a104</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")
					.append("<userinfo>")
						.append("<userid>U00000000116</userid>")
						.append("<username>a105</username>")
						.append("<loginname>a105</loginname>")
						.append("<workno>a105</workno>")
						.append("<aicworkno>a105</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")		
						.append("<userinfo>")
						.append("<userid>U00000000117</userid>")
						.append("<username>a106</username>")
						.append("<loginname>a106</loginname>")
						.append("<workno>a106</workno>")
						.append("<aicworkno>a106</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")
					.append("<userinfo>")
						.append("<userid>U00000000118</userid>")
						.append("<username>a107</username>")
						.append("<loginname>a107</loginname>")
						.append("<workno>a107</workno>")
						.append("<aicworkno>a107</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")		
					.append("<userinfo>")
						.append("<userid>U00000000119</userid>")
						.append("<username>a108</username>")
						.append("<loginname>a108</loginname>")
						.append("<workno>a108</workno>")
						.append("<aicworkno>a108</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")
					.append("<userinfo>")
						.append("<userid>U00000000120</userid>")
						.append("<username>a109</username>")
						.append("<loginname>a109</loginname>")
						.append("<workno>a109</workno>")
						.append("<aicworkno>a109</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")		
					.append("<userinfo>")
						.append("<userid>U00000000121</userid>")
						.append("<username>a110</username>")
						.append("<loginname>a110</loginname>")
						.append("<workno>a110</workno>")
						.append("<aicworkno>a110</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")
					.append("<userinfo>")
						.append("<userid>U00000000122</userid>")
						.append("<username>a111</username>")
						.append("<loginname>a111</loginname>")
						.append("<workno>a111</workno>")
						.append("<aicworkno>a111</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")		
					.append("<userinfo>")
						.append("<userid>U00000000123</userid>")
						.append("<username>a112</username>")
						.append("<loginname>a112</loginname>")
						.append("<workno>a112</workno>")
						.append("<aicworkno>a112</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")
					.append("<userinfo>")
						.append("<userid>U00000000124</userid>")
						.append("<username>a113</username>")
						.append("<loginname>a113</loginname>")
						.append("<workno>a113</workno>")
						.append("<aicworkno>a113</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")		
					.append("<userinfo>")
						.append("<userid>U00000000125</userid>")
						.append("<username>a114</username>")
						.append("<loginname>a114</loginname>")
						.append("<workno>a114</workno>")
						.append("<aicworkno>a114</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")
					.append("<userinfo>")
						.append("<userid>U00000000126</userid>")
						.append("<username>a115</username>")
						.append("<loginname>a115</loginname>")
						.append("<workno>a115</workno>")
						.append("<aicworkno>a115</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")		
						.append("<userinfo>")
						.append("<userid>U00000000127</userid>")
						.append("<username>a116</username>")
						.append("<loginname>a116</loginname>")
						.append("<workno>a116</workno>")
						.append("<aicworkno>a116</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")
					.append("<userinfo>")
						.append("<userid>U00000000128</userid>")
						.append("<username>a117</username>")
						.append("<loginname>a117</loginname>")
						.append("<workno>a117</workno>")
						.append("<aicworkno>a117</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")		
					.append("<userinfo>")
						.append("<userid>U00000000129</userid>")
						.append("<username>a118</username>")
						.append("<loginname>a118</loginname>")
						.append("<workno>a118</workno>")
						.append("<aicworkno>a118</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")
					.append("<userinfo>")
						.append("<userid>U00000000130</userid>")
						.append("<username>a119</username>")
						.append("<loginname>a119</loginname>")
						.append("<workno>a119</workno>")
						.append("<aicworkno>a119</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")		
					.append("<userinfo>")
						.append("<userid>U00000000131</userid>")
						.append("<username>a120</username>")
						.append("<loginname>a120</loginname>")
						.append("<workno>a120</workno>")
						.append("<aicworkno>a120</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")
					.append("<userinfo>")
						.append("<userid>U00000000132</userid>")
						.append("<username>a121</username>")
						.append("<loginname>a121</loginname>")
						.append("<workno>a121</workno>")
						.append("<aicworkno>a121</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")		
					.append("<userinfo>")
						.append("<userid>U00000000133</userid>")
						.append("<username>a122</username>")
						.append("<loginname>a122</loginname>")
						.append("<workno>a122</workno>")
						.append("<aicworkno>a122</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")
					.append("<userinfo>")
						.append("<userid>U00000000134</userid>")
						.append("<username>a123</username>")
						.append("<loginname>a123</loginname>")
						.append("<workno>a123</workno>")
						.append("<aicworkno>a123</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")		
					.append("<userinfo>")
						.append("<userid>U00000000135</userid>")
						.append("<username>a124</username>")
						.append("<loginname>a124</loginname>")
						.append("<workno>a124</workno>")
						.append("<aicworkno>a124</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")
						.append("<userinfo>")
						.append("<userid>U00000000136</userid>")
						.append("<username>a125</username>")
						.append("<loginname>a125</loginname>")
						.append("<workno>a125</workno>")
						.append("<aicworkno>a125</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")
						.append("<userinfo>")
						.append("<userid>U00000000137</userid>")
						.append("<username>a126</username>")
						.append("<loginname>a126</loginname>")
						.append("<workno>a126</workno>")
						.append("<aicworkno>a126</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")
						.append("<userinfo>")
						.append("<userid>U00000000138</userid>")
						.append("<username>a127</username>")
						.append("<loginname>a127</loginname>")
						.append("<workno>a127</workno>")
						.append("<aicworkno>a127</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")
						.append("<userinfo>")
						.append("<userid>U00000000139</userid>")
						.append("<username>a128</username>")
						.append("<loginname>a128</loginname>")
						.append("<workno>a128</workno>")
						.append("<aicworkno>a128</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")
						.append("<userinfo>")
						.append("<userid>U00000000140</userid>")
						.append("<username>a129</username>")
						.append("<loginname>a129</loginname>")
						.append("<workno>a129</workno>")
						.append("<aicworkno>a129</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")
						.append("<userinfo>")
						.append("<userid>U00000000141</userid>")
						.append("<username>a130</username>")
						.append("<loginname>a130</loginname>")
						.append("<workno>a130</workno>")
						.append("<aicworkno>a130</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")
						.append("<userinfo>")
						.append("<userid>U00000000142</userid>")
						.append("<username>a131</username>")
						.append("<loginname>a131</loginname>")
						.append("<workno>a131</workno>")
						.append("<aicworkno>a131</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")
						.append("<userinfo>")
						.append("<userid>U00000000143</userid>")
						.append("<username>a132</username>")
						.append("<loginname>a132</loginname>")
						.append("<workno>a132</workno>")
						.append("<aicworkno>a132</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")
						.append("<userinfo>")
						.append("<userid>U00000000144</userid>")
						.append("<username>a133</username>")
						.append("<loginname>a133</loginname>")
						.append("<workno>a133</workno>")
						.append("<aicworkno>a133</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")
						.append("<userinfo>")
						.append("<userid>U00000000145</userid>")
						.append("<username>a134</username>")
						.append("<loginname>a134</loginname>")
						.append("<workno>a134</workno>")
						.append("<aicworkno>a134</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")
						.append("<userinfo>")
						.append("<userid>U00000000146</userid>")
						.append("<username>a135</username>")
						.append("<loginname>a135</loginname>")
						.append("<workno>a135</workno>")
						.append("<aicworkno>a135</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")
						.append("<userinfo>")
						.append("<userid>U00000000147</userid>")
						.append("<username>a136</username>")
						.append("<loginname>a136</loginname>")
						.append("<workno>a136</workno>")
						.append("<aicworkno>a136</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")
						.append("<userinfo>")
						.append("<userid>U00000000148</userid>")
						.append("<username>a137</username>")
						.append("<loginname>a137</loginname>")
						.append("<workno>a137</workno>")
						.append("<aicworkno>a137</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")
						.append("<userinfo>")
						.append("<userid>U00000000149</userid>")
						.append("<username>a138</username>")
						.append("<loginname>a138</loginname>")
						.append("<workno>a138</workno>")
						.append("<aicworkno>a138</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")
						.append("<userinfo>")
						.append("<userid>U00000000150</userid>")
						.append("<username>a139</username>")
						.append("<loginname>a139</loginname>")
						.append("<workno>a139</workno>")
						.append("<aicworkno>a139</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")
						.append("<userinfo>")
						.append("<userid>U00000000151</userid>")
						.append("<username>a140</username>")
						.append("<loginname>a140</loginname>")
						.append("<workno>a140</workno>")
						.append("<aicworkno>a140</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")
						.append("<userinfo>")
						.append("<userid>U00000000152</userid>")
						.append("<username>a141</username>")
						.append("<loginname>a141</loginname>")
						.append("<workno>a141</workno>")
						.append("<aicworkno>a141</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")
						.append("<userinfo>")
						.append("<userid>U00000000153</userid>")
						.append("<username>a142</username>")
						.append("<loginname>a142</loginname>")
						.append("<workno>a142</workno>")
						.append("<aicworkno>a142</aicworkno>")
						.append("<gender>1</gender>")
						.append("<pwd>MTIzNA==</pwd>")
					.append("</userinfo>")
					.append("<userinfo>")
					.append("<userid>U00000000154</userid>")
					.append("<username>a143</username>")
					.append("<loginname>a143</loginname>")
					.append("<workno>a143</workno>")
					.append("<aicworkno>a143</aicworkno>")
					.append("<gender>1</gender>")
					.append("<pwd>MTIzNA==</pwd>")
				.append("</userinfo>")
				.append("<userinfo>")
					.append("<userid>U00000000155</userid>")
					.append("<username>a144</username>")
					.append("<loginname>a144</loginname>")
					.append("<workno>a144</workno>")
					.append("<aicworkno>a144</aicworkno>")
					.append("<gender>1</gender>")
					.append("<pwd>MTIzNA==</pwd>")
				.append("</userinfo>")
				.append("<userinfo>")
					.append("<userid>U00000000156</userid>")
					.append("<username>a145</username>")
					.append("<loginname>a145</loginname>")
					.append("<workno>a145</workno>")
					.append("<aicworkno>a145</aicworkno>")
					.append("<gender>1</gender>")
					.append("<pwd>MTIzNA==</pwd>")
				.append("</userinfo>")
				.append("<userinfo>")
					.append("<userid>U00000000157</userid>")
					.append("<username>a146</username>")
					.append("<loginname>a146</loginname>")
					.append("<workno>a146</workno>")
					.append("<aicworkno>a146</aicworkno>")
					.append("<gender>1</gender>")
					.append("<pwd>MTIzNA==</pwd>")
				.append("</userinfo>")
				.append("<userinfo>")
					.append("<userid>U00000000159</userid>")
					.append("<username>a147</username>")
					.append("<loginname>a147</loginname>")
					.append("<workno>a147</workno>")
					.append("<aicworkno>a147</aicworkno>")
					.append("<gender>1</gender>")
					.append("<pwd>MTIzNA==</pwd>")
				.append("</userinfo>")
				.append("<userinfo>")
					.append("<userid>U00000000160</userid>")
					.append("<username>a148</username>")
					.append("<loginname>a148</loginname>")
					.append("<workno>a148</workno>")
					.append("<aicworkno>a148</aicworkno>")
					.append("<gender>1</gender>")
					.append("<pwd>MTIzNA==</pwd>")
				.append("</userinfo>")
				.append("<userinfo>")
				.append("<userid>U00000000161</userid>")
				.append("<username>a149</username>")
				.append("<loginname>a149</loginname>")
				.append("<workno>a149</workno>")
				.append("<aicworkno>a149</aicworkno>")
				.append("<gender>1</gender>")
				.append("<pwd>MTIzNA==</pwd>")
			.append("</userinfo>")
			.append("<userinfo>")
				.append("<userid>U00000000162</userid>")
				.append("<username>a150</username>")
				.append("<loginname>a150</loginname>")
				.append("<workno>a150</workno>")
				.append("<aicworkno>a150</aicworkno>")
				.append("<gender>1</gender>")
				.append("<pwd>MTIzNA==</pwd>")
			.append("</userinfo>")
				.append("</skillinfo>")
				
				.append("<businessinfo>")
					.append("<funcinfo>")
						.append("<funcid>001</funcid>")
					.append("</funcinfo>")
					.append("<funcinfo>")
						.append("<funcid>500</funcid>")
					.append("</funcinfo>")								
					.append("<funcinfo>")
					.append("<funcid>800</funcid>")
					.append("</funcinfo>")								
					.append("<funcinfo>")
					.append("<funcid>810</funcid>")
					.append("</funcinfo>")								
					.append("<funcinfo>")
					.append("<funcid>900</funcid>")
					.append("</funcinfo>")								
				.append("</businessinfo>")								
				.append("</xmlinfo>");
			// Fixed local host and port, with no system property override.
			String url = "http://localhost:8000/caltavex/services/TenantService?wsdl";
			Client client = new Client(new URL(url));	
			//客户端业务参数
			Object [] results = client.invoke("updateTenant", new Object[]{xml.toString()});    
			// A reply that is not a String throws ClassCastException here, and the Exception catch
			// below prints it.
			String retValue = (String)results[0];
			System.out.println("result = " +retValue);
		}catch(MalformedURLException e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Calls checkWorkTime with an empty string as its only argument and prints the String reply.
	 */
	private static void testWorkTime(){
		// The URL string is built outside the try block, but new URL is inside it, so a malformed
		// address is still caught.
		String url = "http://localhost:8000/caltavex/services/WorkTimeWS?wsdl";
		// One catch of Exception also covers MalformedURLException, so this method and testJBPM
		// need no separate handler.
		try {
		Client client = new Client(new URL(url));
		 Object [] results = client.invoke("checkWorkTime", new Object[]{""});
		 String retValue = (String)results[0];
		 System.out.println("result = " +retValue);
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Calls getRoleAllSize on a service at port 9970, passing an empty string, and prints whatever
	 * object comes back.
	 */
	private static void testJBPM(){
		String url = "http://localhost:9970/caltavex/services/JbpmServiceWS?wsdl";
		try {
		Client client = new Client(new URL(url));
		 Object [] results = client.invoke("getRoleAllSize", new Object[]{""});
		 // There is no cast here, so a reply of any type prints through string concatenation, and
		 // a null element prints as the text null.
		 System.out.println("result = " +results[0]);
		} catch (Exception e){
			e.printStackTrace();
		}
		
	}

	/**
	 * Runs only testJBPM; to exercise another client or experiment, call it from here.
	 */
	public static void main(String[] args) {
		testJBPM();
	}
	
	/**
	 * Builds an OR chain of LIKE conditions, one per parameter, and turns each parameter into a
	 * prefix pattern.
	 */
	private static void testLike(){
		String[] paras=new String[]{"100","200"};
		StringBuffer sqlsf=new StringBuffer("select * from tbl_sys_functions where");
		for(int i=0;i<paras.length;i++){
			// Each pass appends two spaces, the condition and a trailing or; the two spaces also
			// keep the first condition apart from where.
			sqlsf.append("  view_level_no like ? or");
			// The parameter is changed in place in the array: 100 becomes 100% and 200 becomes
			// 200%, so LIKE matches values that start with them.
			paras[i]+="%";
		}
		// Dropping the last two characters removes the final or and leaves a trailing space, so
		// two parameters give where  view_level_no like ? or  view_level_no like ? . With an empty
		// array the cut would remove re from where instead.
		String sql=sqlsf.substring(0,sqlsf.length()-2);
		// Prints the SQL, a |||| separator, and then only the second parameter, 200%.
		System.out.println(sql+"||||"+paras[1]);
	}
	/**
	 * Stores a List and a String array in one Object array and casts each back to its own type;
	 * the output shows size 1 and length 2.
	 */
	private static void testObjec(){
		Object[] a1 = new Object[2];
		List l1 = new ArrayList();
		l1.add("abc");
		a1[0] = l1;
		String[] b = new String[]{"1","2"};
		a1[1] = b;
		
		// Each element must be cast to the type it was stored as; casting a1[0] to String[] would
		// throw ClassCastException.
		List tempL = (List)a1[0];
		String[] tempStr = (String[])a1[1];
		System.out.println(" a[0].length = " +tempL.size()+"; a[1].length = "+tempStr.length);
	}
	
	//a,b两个数组。在a有但在b中没有的记录
	private static List aMoreB(Object[] inputUserIds,Object[] origUserIds){
		
		// Nested scan in which every input id is compared with the original ids until one matches;
		// the cost grows as input length times original length.
		List temp = new ArrayList();
		for(int i=0;i<inputUserIds.length;i++){
			// The flag starts true and turns false only on a match, so the id is kept only when no
			// original id equals it.
			boolean flag = true;
			for(int j=0;j<origUserIds.length;j++){
				// Both sides are cast to String, so an element of another type throws
				// ClassCastException; a null input element throws NullPointerException on equals,
				// while a null original element never matches.
				if(((String)inputUserIds[i]).equals((String)origUserIds[j])){
					flag = false;
					// Stops at the first match, since one match is enough to drop the input id.
					break; 	
				}
			}
			// Duplicates in the input are each kept: input a, b, b against original a gives [b,
			// b].
			if(flag){
				temp.add((String)inputUserIds[i]);
			}
		}
		// Returns an empty list when every input id is also an original id, or when the input
		// array is empty.
		return temp;
	}
	
	/**
	 * Prints each item followed by three spaces, all on one line, with no newline at the end.
	 */
	private static void print(List temp){
		for(int i=0;i<temp.size();i++){
			System.out.print(temp.get(i)+"   ");
		}
	}
	private static void arryListToString(){
		
		List<String> l = new ArrayList<String>();
		l.add("ddd");
		l.add("aaa");
		l.add("ccc");
		l.add("bbb");
		l.add("gggg");
		l.add("ffff");
		// toArray keeps insertion order, so this prints ddd, aaa, ccc, bbb, gggg, ffff in the
		// order added, not sorted.
		Object[] strs = l.toArray();
		for(Object i:strs){
			System.out.println(i);			
		}
	}
	/**
	 * Copies the user id of each User in a raw list into a String list, then into a String array,
	 * and prints them.
	 */
	private static void testObjToString(){
		List l = new ArrayList();
		List<String> st = new ArrayList<String>();
		User u1 = new User();
		User u2 = new User();
		u1.setUserId("U11111");
		u1.setNickname("alice");
		u2.setUserId("U22222");
		u2.setNickname("bob");
		l.add(u1);
		l.add(u2);
		Object[] strs = l.toArray();
		for(int i=0;i<strs.length;i++){
			// The raw list gives back Object, so each element is cast to User before its id is
			// read; an element of another type would throw ClassCastException.
			st.add(((User)strs[i]).getUserId());
		}
		// The array is sized to the list, so toArray fills this same array instead of returning a
		// new one, and the loop prints U11111 then U22222.
		String[] strarr = new String[l.size()];
		st.toArray(strarr);
		for(int i=0;i<strarr.length;i++){
			System.out.println(strarr[i]);
		}
	}
	/**
	 * Builds an IN clause with one ? placeholder per user id for a status update, then prints the
	 * SQL text.
	 */
	private static void transfer(){
		String[] userIds = new String[]{"1","2","3"};
		StringBuffer sf = new StringBuffer(" update tbl_sys_users set status='0' where user_id in (");
		for(int i=0;i<userIds.length;i++){
			//每个占位符后加逗号，末尾多余的逗号随后去掉
			sf.append("?,");
		}
		// Cutting the last character drops the trailing comma, so three ids give in (?,?,? before
		// the closing parenthesis is added. With no ids the cut would remove the opening
		// parenthesis instead.
		String sf1 = sf.substring(0,sf.length()-1);
		sf1 += ")";
		// For the three ids this prints update tbl_sys_users set status='0' where user_id in
		// (?,?,?) with a leading space.
		System.out.println(sf1);
		
	}
}
