/*
 * Adapter for the result grid. It reports topicCount numbered cells and colours each one by
 * comparing the chosen option ids with the right ones. getView strips a trailing comma from the
 * chosen string and writes the trimmed value back into the bean. It then splits both strings,
 * sorts each numerically with the quick sort below, joins them without commas and compares, so
 * selection order does not matter. Any exception, such as a position past the list or an id that
 * is not an integer, falls back to the unanswered colour.
 */
package com.calrevia.activity.ztzc;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevia.R;
import com.calrevia.bean.zjlx.TopicBean;

import java.util.List;

public class ZTZC_Result_Adapter extends BaseAdapter {
	List<TopicBean> list;
	Context ctx;
	LayoutInflater layoutInflater;
	public ZTZC_Result_Adapter(List<TopicBean> list,int topicCount,Context ctx){
		this.ctx = ctx;
		this.list = list;
		layoutInflater = LayoutInflater.from(ctx);
		this.topicCount = topicCount;
	}
	int topicCount;
	@Override
	public int getCount() {
		// This count may exceed list.size(); getItem returns null for those positions.
		return topicCount;
	}

	@Override
	public Object getItem(int position) {
		Object object = null;
		try {
			object = list.get(position);
		} catch (Exception e) { }
		return object;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = layoutInflater.inflate(R.layout.ztzc_datika_item, null);
			holder = new ViewHolder();
			holder.btn = convertView.findViewById(R.id.datikabtn);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.btn.setText(position+1+"");
		try {
			// For chosen "3,1," and right "1,3", the chosen string becomes "3,1" and both sort to
			// 1 and 3. Both join to "13" and match, which gives the datika_right colour; any
			// mismatch or empty join gives red.
			if(!list.get(position).getChooseOption().equals("")){
				if(list.get(position).getChooseOption().endsWith(",")){//如果以","结尾则去掉
					list.get(position).setChooseOption(list.get(position).getChooseOption().substring(0,(list.get(position).getChooseOption().length()-1)));
				}
				String[] chooseArr = list.get(position).getChooseOption().split(",");
				String[] rightArr = list.get(position).getTM_RIGHT_XXID().split(",");
				//调用排序方法
				quick(chooseArr);
				quick(rightArr);
				String choose = "";
				for (int i = 0; i < chooseArr.length; i++) {
					choose += chooseArr[i]+",";
				}
				String right = "";
				for (int i = 0; i < rightArr.length; i++) {
					right += rightArr[i]+",";
				}
				//去掉拼接时加入的逗号后再比较
				choose = choose.replaceAll(",", "");
				right = right.replaceAll(",", "");
				if(!choose.equals("") && !right.equals("") && choose.equals(right)){
					holder.btn.setBackgroundColor(ctx.getResources().getColor(R.color.datika_right));
				}else{
					holder.btn.setBackgroundColor(Color.RED);
				}
			}else{
				holder.btn.setBackgroundColor(ctx.getResources().getColor(R.color.ededed));
			}
		} catch (Exception e) {
			holder.btn.setBackgroundColor(ctx.getResources().getColor(R.color.ededed));
		}
		
		return convertView;
	}
	
	  /**
     * 快速排序
     * @param array
     */
    public void quick(String[] array) {  
        if (array.length > 0) {    //查看数组是否为空  
            _quickSort(array, 0, array.length - 1);  
        }  
    }  
  
    public void _quickSort(String[] list, int low, int high) {  
        if (low < high) {  
            int middle = getMiddle(list, low, high);  //将list数组进行一分为二  
            _quickSort(list, low, middle - 1);        //对低字表进行递归排序  
            _quickSort(list, middle + 1, high);       //对高字表进行递归排序  
        }  
    }
    
    /**
     * Partitions list[low..high] around the first element, parsed as an int, and returns the
     * pivot's final index; a pivot such as "07" is written back as "7". For ["3","1","2"] the
     * pivot 3 ends at index 2, giving ["2","1","3"], and the next call on 0..1 yields
     * ["1","2","3"].
     */
    public int getMiddle(String[] list, int low, int high) {
        int tmp = Integer.parseInt(list[low]);    //数组的第一个作为中轴
        while (low < high) {
            while (low < high && Integer.parseInt(list[high]) >= tmp) {
                high--;
            }
            list[low] = list[high];   //比中轴小的记录移到低端  
            while (low < high && Integer.parseInt(list[low]) <= tmp) {  
                low++;  
            }  
            list[high] = list[low];   //比中轴大的记录移到高端  
        }  
        list[low] = String.valueOf(tmp);              //中轴记录归位
        return low;                   //返回中轴的位置  
    } 
    
	class ViewHolder{
		TextView btn;
	}

}
