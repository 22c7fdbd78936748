/*
 * Builds date strings and a SQL WHERE fragment from paired page inputs. getSql reads two parallel
 * String arrays from the map. One names a column, optionally with an @start, @end or @like suffix,
 * or lists several columns separated by semicolons. The other holds the matching value, and each
 * non-empty pair adds one condition on alias t. Every column name passes through columnName and
 * every value through escapeSql before it is concatenated. dateIncreaseByMonth shifts the current
 * date by whole months via DateUtil and formats it as yyyy-MM-dd.
 */
package com.caltavex.service.history.util;

import com.caltavex.service.util.DateUtil;

import java.util.Date;
import java.util.Map;

import org.apache.commons.lang.time.DateFormatUtils;

public class HistoryUtil {
    
    /**
     * 
     * @Methods Name dateIncreaseByMonth
     * 按月增加指定时间
     * @param mnt
     * @return String
     */
    public static String dateIncreaseByMonth(int mnt){
        // A negative mnt moves backwards; -1 gives the date one month before now.
        Date d = DateUtil.dateIncreaseByMonth(new Date(), mnt);
        return DateFormatUtils.format(d.getTime(),"yyyy-MM-dd");
    }

    /**
     * 转义SQL字符串常量中的单引号
     */
    private static String escapeSql(String value){
        // Doubling each single quote keeps a value inside its quoted SQL literal, so it's becomes
        // 'it''s'.
        return value.replace("'", "''");
    }

    /**
     * 校验字段名，只允许字母、数字、下划线和点
     */
    private static String columnName(String name){
        // Null becomes empty and surrounding spaces are dropped, so a null or blank name fails the
        // pattern below and throws.
        String col = name == null ? "" : name.trim();
        // The first character must be a letter or underscore; digits, underscores and dots may
        // follow.
        if (!col.matches("[A-Za-z_][A-Za-z0-9_.]*")) {
            throw new IllegalArgumentException("Invalid field name: " + name);
        }
        return col;
    }

    /**
     * 根据页面输入生成查询SQL
     * @param fields key:content_type,value:String[];key:content,value:String[]
     * @return
     */
    public static String getSql(Map fields){
        String sql="";
        StringBuffer querySql = new StringBuffer(sql);
        String[] content_type = (String[])fields.get("content_type");
        String[] content = (String[])fields.get("content");
        // Both arrays must be present; otherwise the result is the empty string, meaning no
        // filter.
        if(content_type!=null&&content!=null){
            //检查内容类型和内容是否相对
            if (content_type.length!=content.length){
                return "";
            }
            if (content_type!=null){
                // The always-true condition lets every later condition start uniformly with and.
                querySql.append(" where 1=1 ");
                for (int i=0;i< content_type.length;i++){
                    //开始时间
                    if(content_type[i].lastIndexOf("@start")>0 ){
                        if(content[i]!=null&&!content[i].equals("")){
                            querySql.append(" and ").append(" t.")
                                    .append(columnName(content_type[i].substring(0,content_type[i].lastIndexOf("@"))))
                                    .append(">='").append(escapeSql(content[i].trim())+" 00:00:00").append("'");
                        }
                    }else
                    //结束时间
                    if(content_type[i].lastIndexOf("@end")>0 ){
                        if(content[i]!=null&&!content[i].equals("")){
                            querySql.append(" and ").append(" t.")
                                    .append(columnName(content_type[i].substring(0,content_type[i].lastIndexOf("@"))))
                                    .append("<='").append(escapeSql(content[i].trim())+" 24:00:00").append("'");
                        }
                    }else{
                        //多个字段对应多个值时，用OR查询
                        if(content_type[i].indexOf(";")>0&&content[i].indexOf(";")>0
                                &&!content[i].equals("")&&content[i]!=null){
                            String[] strcon = content_type[i].toString().split(";");
                            String[] convalue =content[i].toString().split(";");
                            // Fewer values than columns abandon the whole filter; extra values
                            // beyond the column count are ignored.
                            if (convalue.length<strcon.length){
                                return "";
                            }
                            String strsel="";
                            for(int k=0; k<strcon.length;k++){
                                // OR joins each pair to the next, and the last pair gets no
                                // trailing OR.
                                if(k<strcon.length-1){
                                    strsel += " t."+columnName(strcon[k])+" = '" + escapeSql(convalue[k].trim()) +"' OR ";
                                }else{
                                    strsel += " t."+columnName(strcon[k])+" = '" + escapeSql(convalue[k].trim()) +"'";
                                }
                            }
                            querySql.append(" and (").append(strsel).append(") ");
                        }else{
                            //是否模糊查询
                            if(content_type[i].lastIndexOf("@like")>0&&content[i]!=null&&!content[i].equals("")){
                                querySql.append(" and ").append(" t.")
                                .append(columnName(content_type[i].substring(0,content_type[i].lastIndexOf("@like"))))
                                .append(" like '%").append(escapeSql(content[i].trim())).append("%'");
                            }else
                            //精确查询
                            if (content[i]!=null&&!content[i].equals("")){
                                    querySql.append(" and ").append(" t.")
                                    .append(columnName(content_type[i]))
                                    .append(" = '").append(escapeSql(content[i].trim())).append("'");
                            }
                              
                        }
                    }
                }
            }
            sql=querySql.toString();
            return sql;
        }else{
            return "";
        }
    }
}
