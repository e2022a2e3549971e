/*
 * Describes one node of a tree of menu entries: childList holds further FXBJ_Menu nodes to any
 * depth, while the flags, position and level fields are set separately by callers.
 */
package com.calrevia.bean.fxbj;

import java.util.List;

public class FXBJ_Menu {

	private String menu_Id;
	private String is_kp;
	private String parent_Id;
	private String menu_mc;
	/**
	 * Under JavaBeans naming, isExpandAble and setExpandAble expose this as property expandAble;
	 * likewise isHasChild below becomes hasChild.
	 */
	private boolean isExpandAble;
	private boolean isHasChild;
	private int position;
	private int parentLevel;
	/**
	 * Nothing links this list to isHasChild or to the children's parent_Id, so a non-empty list
	 * with isHasChild false is accepted; callers must keep them consistent.
	 */
	private List<FXBJ_Menu> childList;

	
	public int getParentLevel() {
		return parentLevel;
	}

	public void setParentLevel(int parentLevel) {
		this.parentLevel = parentLevel;
	}

	public boolean isExpandAble() {
		return isExpandAble;
	}

	public void setExpandAble(boolean isExpandAble) {
		this.isExpandAble = isExpandAble;
	}

	public boolean isHasChild() {
		return isHasChild;
	}

	public void setHasChild(boolean isHasChild) {
		this.isHasChild = isHasChild;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getIs_kp() {
		return is_kp;
	}

	public void setIs_kp(String is_kp) {
		this.is_kp = is_kp;
	}

	public String getParent_Id() {
		return parent_Id;
	}

	public void setParent_Id(String parent_Id) {
		this.parent_Id = parent_Id;
	}

	public String getMenu_Id() {
		return menu_Id;
	}

	public void setMenu_Id(String menu_Id) {
		this.menu_Id = menu_Id;
	}

	public String getMenu_mc() {
		return menu_mc;
	}

	public void setMenu_mc(String menu_mc) {
		this.menu_mc = menu_mc;
	}


	public List<FXBJ_Menu> getChildList() {
		return childList;
	}

	public void setChildList(List<FXBJ_Menu> childList) {
		this.childList = childList;
	}

}
