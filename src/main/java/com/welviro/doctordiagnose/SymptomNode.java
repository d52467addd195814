package com.welviro.doctordiagnose;

/**
 * One decision node of a symptom, together with that symptom's name, sex, age and description.
 */
public class SymptomNode {
	int symptomId;
	String name;
	int nodeId;
	String sex;
	String age;
	String description;
	String nodeText;
	int nextYes;
	int nextNo;

	public SymptomNode() {

	}

	/**
	 * From getSymptomNodes, only the first node carries the symptom-level strings; the rest get
	 * empty ones.
	 */
	public SymptomNode(int symptomId, String name, int nodeId, String sex,
			String age, String description, String nodeText, int nextYes,
			int nextNo) {
		this.symptomId = symptomId;
		this.name = name;
		this.nodeId = nodeId;
		this.sex = sex;
		this.age = age;
		this.description = description;
		this.nodeText = nodeText;
		this.nextYes = nextYes;
		this.nextNo = nextNo;
	}

	public String getName() {
		return name;
	}

	public int getNodeId() {
		return nodeId;
	}

	public String getAge() {
		return age;
	}

	public String getDescription() {
		return description;
	}

	public int getNextNo() {
		return nextNo;
	}

	public int getNextYes() {
		return nextYes;
	}

	public String getNodeText() {
		return nodeText;
	}

	public String getSex() {
		return sex;
	}

	public int getSymptomId() {
		return symptomId;
	}

}
