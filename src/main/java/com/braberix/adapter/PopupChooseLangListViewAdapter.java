/*
 * Shows each language name from the given list as one popup_choose_lang_item row, with its text
 * set in the txtLang view; getView reuses a recycled row when the list offers one and inflates a
 * new one otherwise.
 */
package com.braberix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.braberix.edgeflashingcolor.R;

import java.util.List;

/**
 * Adapter for the language picker list; one row per language name in lstLangs.
 */
public class PopupChooseLangListViewAdapter extends ArrayAdapter<String> {
    private List<String> lstLangs;
    private Context context;
    public PopupChooseLangListViewAdapter(List<String> lstLangs, Context context) {
        // Handing the same list to the superclass makes getCount follow its size, so the positions
        // passed to getView stay inside it.
        super(context,R.layout.popup_choose_lang_item,lstLangs);
        this.lstLangs=lstLangs;
        this.context=context;

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View rowView = view;
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.popup_choose_lang_item, parent, false);
        }
        TextView tv=(TextView)rowView.findViewById(R.id.txtLang);
        tv.setText(lstLangs.get(position));
        return rowView;
    }
}
