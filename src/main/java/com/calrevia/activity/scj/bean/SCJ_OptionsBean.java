/*
 * One answer option of a collected question. It is identified by XX_ID and linked back to its
 * question by TM_ID, and it carries a display label such as A to D, the option text and a
 * correctness flag. SCJ_TopicBean keeps a list of these as its options.
 */
package com.calrevia.activity.scj.bean;

import com.calrevia.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

	/**
	 * 收藏集题目的选项 的bean
	 */
	public class SCJ_OptionsBean extends BaseBean {
		
		private static final long serialVersionUID = 1L;
		
		/**
		 * 题目的选项ID
		 */
		private String XX_ID;
		
		/**
		 * 题目的ID
		 */
		private String TM_ID;
		
		/**
		 * 标识 如A,B,C,D
		 */
		private String XX_BZ;
		
		/**
		 * 选项内容
		 */
		private String XX_NR;
		
		/**
		 * //如果为0代表错误 ，为1代表正确 （题目包含选项）
		 */
		private String IS_TRUE;

		public String getXX_ID() {
			return XX_ID;
		}

		public void setXX_ID(String xX_ID) {
			XX_ID = xX_ID;
		}

		public String getTM_ID() {
			return TM_ID;
		}

		public void setTM_ID(String tM_ID) {
			TM_ID = tM_ID;
		}

		public String getXX_BZ() {
			return XX_BZ;
		}

		public void setXX_BZ(String xX_BZ) {
			XX_BZ = xX_BZ;
		}

		public String getXX_NR() {
			return XX_NR;
		}

		public void setXX_NR(String xX_NR) {
			XX_NR = xX_NR;
		}

		public String getIS_TRUE() {
			return IS_TRUE;
		}

		public void setIS_TRUE(String iS_TRUE) {
			IS_TRUE = iS_TRUE;
		}

		@Override
		public void JsonToField(JSONObject obj) throws JSONException {
			
		}
	}
