/*
 * Builds ticket keys by asking IDGenerator for the next ID in the configured series, passing the
 * argument with a leading hyphen. Both properties are set through the setters before getTicketPk
 * is called.
 */
package com.caltavex.service.lightworkflow.pk;

import com.caltavex.service.idgenerator.service.IDGenerator;

public class TicketPKImpl implements TicketPK {

    private String seriesID;
    private String argument;

    /**
     * 设置生成ID时使用的序列
     * 
     * @param seriesID
     */
    public void setSeriesID(String seriesID) {
        this.seriesID = seriesID;
    }

    /**
     * @see #setSeriesID(String)
     * 
     * @return
     */
    public String getSeriesID() {
        return seriesID;
    }

    /**
     * 生成ID时附加的参数
     * 
     * @param argument
     */
    public void setArgument(String argument) {
        this.argument = argument;
    }

    /**
     * @see #setArgument(String)
     * 
     * @return
     */
    public String getArgument() {
        return argument;
    }

    public String getTicketPk() {
        // A null argument gives the suffix "-null", because Java string concatenation renders null
        // that way.
        String ticketId = IDGenerator.getNext(seriesID, "-" + argument);
        return ticketId;
    }
}
