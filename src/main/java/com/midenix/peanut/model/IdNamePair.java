package com.midenix.peanut.model;

/**
 * 省市列表的一项（id和名称）。ToolsUtil fills it by reflection, so it keeps a public no-arg
 * constructor.
 */
public class IdNamePair {

	private String id;
	private String name;
	private int index;	// 在列表中的位置

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
