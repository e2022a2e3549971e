/*
 * A node of a menu tree. Each node holds its id, parent_Id, name, an is_kp string and a childList
 * of further ZJLX_Menu nodes, along with display state for its position, nesting level, whether it
 * has children and whether it can expand. isHasChild and childList are set separately, so whoever
 * builds the tree has to set both.
 */
package com.calrevia.bean.zjlx;

import java.util.List;

/***
 * 章节练习 题目菜单 类对象
 * 
 * 
 */
public class ZJLX_Menu {
	
	/** 唯一码id */
	private String menu_Id;
	/** 上级目录id, 无值得话表明为第一层目录 */
	private String parent_Id;
	/** 菜单名 */
	private String menu_mc;
	private String is_kp;
	/** 子目录, 若 是叶目录,则为空 */
	private List<ZJLX_Menu> childList;
	/** 本身是本层的第几个节点 */
	private int position;
	/** 是否有子节点 */
	private boolean isHasChild;
	/** 是否可展开 */
	private boolean isExpandAble;
	/** 代表递归所在的层 */
	private int parentLevel;
	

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

	public List<ZJLX_Menu> getChildList() {
		return childList;
	}

	/**
	 * childList is kept by reference and stays null on nodes that were never given children, so
	 * check for null before iterating it when walking the tree.
	 */
	public void setChildList(List<ZJLX_Menu> childList) {
		this.childList = childList;
	}
	
}
