/*
 * Holds up to three untyped objects or a list, set through the constructors and read straight from
 * the public fields. JsonToField does nothing. Serialization succeeds only if the held objects are
 * themselves serializable.
 */
package com.calrevia.bean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：最后再用！！！！！！！！！！如果你本人实在没有办法才用，建议另起一个bean定义好每个成员名，否则会造成难以阅读代码
 * 
 *
 */
public class CommonSerializableBean extends BaseBean {
	
	private static final long serialVersionUID = 1L;
	public  Object obj1=null;
	public  Object obj2=null;
	public  Object obj3=null;
	public  List<Object> objList=null;
	
	public CommonSerializableBean(){
	}
	
	public CommonSerializableBean(Object obj1){
		this.obj1=obj1;
	}
	public CommonSerializableBean(Object obj1,Object obj2){
		this.obj1=obj1;
		this.obj2=obj2;
	}
	public CommonSerializableBean(Object obj1,Object obj2,Object obj3){
		this.obj1=obj1;
		this.obj2=obj2;
		this.obj3=obj3;
	}
	/**
	 * objList is separate from obj1 to obj3, and each constructor leaves the fields it does not
	 * take null.
	 */
	public CommonSerializableBean(List<Object> objList){
		this.objList=objList;
	}
	
	@Override
	public void JsonToField(JSONObject obj) throws JSONException {}
	
}
