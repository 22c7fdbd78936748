package com.caltavex.qcweb;

import java.util.List;

public class Tool {

    /**  
     * 说明：获得min与max之间的随机整数
     *  
     * @param1:int min 最小值  
     * @param2:int max 最大值  
     *  
     * @return：int 返回一个随机整数，介于min与max之间 
     * 举例：getRandom(0, 5) 返回 0到5之间的随机整数
     */
    public static synchronized int getRandom(int min, int max) {
        return min + (int) (Math.random() * (max - min + 1));

    }
    /**  
     * 说明：获得列表数组中长度最大的列表的大小
     * @param1:List[] u 列表数组  
     * @return：int 返回最大列表的大小 
     */
    public static synchronized int getMaxSizeOfList(List[] u){
        int max = 0;
        for (int i=0; i<u.length; i++){
            if (u[i].size()>max){
                max = u[i].size();
            }
        }
        return max;
    }    
    
}
