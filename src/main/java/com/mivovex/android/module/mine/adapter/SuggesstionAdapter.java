/*
 * Fills each row of a submitted-suggestions list with the suggestion's content and its
 * creation-time text. It uses the AdapterView-style CommonAdapter, whose constructor takes the
 * data list before the layout id.
 */
package com.mivovex.android.module.mine.adapter;

import android.content.Context;

import com.mivovex.android.R;
import com.mivovex.android.base_adapter.CommonAdapter;
import com.mivovex.android.base_adapter.ViewHolder;
import com.mivovex.model.user.SuggestionData;

import java.util.List;

public class SuggesstionAdapter extends CommonAdapter<SuggestionData.SuggestionItem> {
    public SuggesstionAdapter(Context context, List<SuggestionData.SuggestionItem> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, SuggestionData.SuggestionItem item, int position) {
        holder.setText(R.id.tv_content, item.getContent());
        holder.setText(R.id.tv_time, item.getCreateTimeStr());
    }
}
