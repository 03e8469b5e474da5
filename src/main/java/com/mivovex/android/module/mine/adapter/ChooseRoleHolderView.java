/*
 * Supplies the page views for a banner library's Holder contract. createView inflates one page and
 * keeps its image and label, and UpdateUI then fills them by position, so createView must run
 * first on the same instance. The data string is ignored, and only positions 0, 1 and 2 set an
 * image, label text and color.
 */
package com.mivovex.android.module.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.Holder;
import com.mivovex.android.R;

public class ChooseRoleHolderView implements Holder<String>{

    private ImageView imageView;
    private TextView textView;

    @Override
    public View createView(Context context) {
        View view = View.inflate(context,R.layout.item_chooserole,null);
        imageView = (ImageView) view.findViewById(R.id.img);
        textView = (TextView) view.findViewById(R.id.tv_name);

        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // Any other position leaves the views untouched, so a reused page keeps whatever it showed
        // before.
        switch (position){
            case 0:
                imageView.setImageResource(R.drawable.bg_tec);
                textView.setText("学生老师");
                textView.setTextColor(Color.parseColor("#fbcd53"));
                break;
            case 1:
                imageView.setImageResource(R.drawable.bg_par);
                textView.setText("学生家长");
                textView.setTextColor(Color.parseColor("#1fcfb6"));
                break;
            case 2:
                imageView.setImageResource(R.drawable.bg_stu);
                textView.setText("学生党");
                textView.setTextColor(Color.parseColor("#579cff"));
                break;
        }
    }
}
