/*
 * Binds common question-and-answer pairs into list rows, one question and its answer per row, with
 * no listeners or state beyond the shared dataList.
 */
package com.draritra.user.module.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draritra.user.R;
import com.draritra.user.base.adapter.BaseAdapter;
import com.draritra.user.common.pub.StringUtil;
import com.draritra.user.module.mine.bean.CommonProblemBean;

public class CommonProblemAdapter extends BaseAdapter<CommonProblemBean> {

    public CommonProblemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.layout_item_commonproblem,parent,false);
            viewHolder = new ViewHolder();
            viewHolder.tv_question = (TextView) convertView.findViewById(R.id.tv_question);
            viewHolder.tv_answer = (TextView) convertView.findViewById(R.id.tv_answer);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CommonProblemBean commonProblemBean = dataList.get(position);
        if(commonProblemBean != null){
            viewHolder.tv_question.setText(StringUtil.StrTrim(commonProblemBean.getQuestion()));
            viewHolder.tv_answer.setText(StringUtil.StrTrim(commonProblemBean.getAnswer()));
        }
        return convertView;
    }

    private class ViewHolder{
        private TextView tv_question;
        private TextView tv_answer;
    }
}
