package com.caltavex.service.history.model;

public class HistoryRecord {

  private String dataFlag;
  private String dataName;
  private String note;
  private int num;
  private String queryPath;

  public HistoryRecord() {
  }
  
  /**
   * Getter for property queryPath.
   * @return Value of property queryPath.
   */
  public String getQueryPath() {
      return queryPath;
  }
  
  /**
   * Setter for property queryPath.
   * @param queryPath New value of property queryPath.
   */
  public void setQueryPath(String queryPath) {
      this.queryPath = queryPath;
  }

  /**
   * Getter for property num.
   * @return Value of property num.
   */
  public int getNum() {
      return num;
  }
  
  /**
   * Setter for property num.
   * @param num New value of property num.
   */
  public void setNum(int num) {
      this.num = num;
  }

  /**
   * Getter for property dataFlag.
   * @return Value of property dataFlag.
   */
  public String getDataFlag() {
      return dataFlag;
  }
  
  /**
   * Setter for property dataFlag.
   * @param dataFlag New value of property dataFlag.
   */
  public void setDataFlag(String dataFlag) {
      this.dataFlag = dataFlag;
  }
  
  /**
   * Getter for property dataName.
   * @return Value of property dataName.
   */
  public String getDataName() {
      return dataName;
  }
  
  /**
   * Setter for property dataName.
   * @param dataName New value of property dataName.
   */
  public void setDataName(String dataName) {
      this.dataName = dataName;
  }
  
  /**
   * Getter for property note.
   * @return Value of property note.
   */
  public String getNote() {
      return note;
  }
  
  /**
   * Setter for property note.
   * @param note New value of property note.
   */
  public void setNote(String note) {
      this.note = note;
  }
}
