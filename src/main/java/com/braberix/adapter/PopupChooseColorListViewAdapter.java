/*
 * Binds a list of color strings to rows of the popup_choose_color_item layout, painting each row's
 * swatch from the color at a position and labelling it with the name at the same position. Only
 * lstColors goes to the ArrayAdapter superclass, so it sets the row count, and lstNames must hold
 * at least as many entries or getView throws IndexOutOfBoundsException.
 */
package com.braberix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braberix.edgeflashingcolor.R;

import java.util.List;

public class PopupChooseColorListViewAdapter extends ArrayAdapter<String> {
    private List<String> lstColors;
    private List<String> lstNames;
    private Context context;
    public PopupChooseColorListViewAdapter(List<String> lstColors, List<String> lstNames, Context context) {
        super(context,R.layout.popup_choose_color_item,lstColors);
        this.lstColors=lstColors;
        this.lstNames=lstNames;
        this.context=context;

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View rowView = view;
        // A recycled row is reused as is; only a fresh row is inflated, and every field is
        // rewritten below so no stale color or name survives reuse.
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.popup_choose_color_item, parent, false);
        }
        RelativeLayout rlColor=(RelativeLayout)rowView.findViewById(R.id.rlColor);
        // Both gradient stops are the same parsed color, which gives a solid fill;
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                new int[] {Color.parseColor(lstColors.get(position)),Color.parseColor(lstColors.get(position))}
        );
        gd.setShape(GradientDrawable.OVAL);
        gd.setCornerRadius(10f);
        rlColor.setBackgroundDrawable(gd);
        TextView tv=(TextView)rowView.findViewById(R.id.txtColor);
        tv.setText(lstNames.get(position));
        // The raw color string rides on the label's tag, so it can be read back from the row view
        // without the list.
        tv.setTag(lstColors.get(position));
        return rowView;
    }
}
