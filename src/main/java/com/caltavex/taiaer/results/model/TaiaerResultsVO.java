/*
 * Serializable value object for one student's score row, with every value, scores and deadline
 * included, held as a string and passed through its accessors unchanged.
 */
package com.caltavex.taiaer.results.model;

/**
 * 学生成绩; results 置 1 表示已查询
 */
public class TaiaerResultsVO implements java.io.Serializable {

	private String id;
	/**
	 * Refers to the student by id only; no student object is held here.
	 */
	private String studentsId;
	/**
	 * Text, not a Date, so comparing deadlines depends on the stored format.
	 */
	private String deadline;
	private String results;
	/**
	 * Scores are strings, so sums or ranking need parsing, and empty or null values must be
	 * handled by callers.
	 */
	private String mathematicsResults;
	private String chineseResults;
	private String englishResults;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStudentsId() {
		return studentsId;
	}

	public void setStudentsId(String studentsId) {
		this.studentsId = studentsId;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public String getResults() {
		return results;
	}

	public void setResults(String results) {
		this.results = results;
	}

	public String getMathematicsResults() {
		return mathematicsResults;
	}

	public void setMathematicsResults(String mathematicsResults) {
		this.mathematicsResults = mathematicsResults;
	}

	public String getChineseResults() {
		return chineseResults;
	}

	public void setChineseResults(String chineseResults) {
		this.chineseResults = chineseResults;
	}

	public String getEnglishResults() {
		return englishResults;
	}

	public void setEnglishResults(String englishResults) {
		this.englishResults = englishResults;
	}

}
