/*
 * A list row that shows one filter group name. It inflates its layout into itself and looks up the
 * container and the label. It hides the container for battle groups and colours the label when
 * highlighted. It also reports a hit rectangle 50 pixels larger on every side.
 */
package com.norvobex.paintlab.coollistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.art.photo.cartoon.camera.R;

public class CameraFilterGroupTextItemView extends FrameLayout {


    private FrameLayout mGroupView;


    private TextView mGroupNameText;

    private boolean mIsBattle = false;

    public CameraFilterGroupTextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root with attach set to true puts the inflated children inside this
        // view, so the findViewById calls below can find them.
        layoutInflater.inflate(R.layout.view_camera_filter_group_item, this, true);


        mGroupView = (FrameLayout) findViewById(R.id.group_item_view);
        mGroupNameText = (TextView) findViewById(R.id.group_item_text);


    }

    public void setGroupName(String name) {
        // This clears the View's own selected state only; the highlight colour is set separately
        // through setIsSelected.
        setSelected(false);
        mGroupNameText.setText(name);
    }

    @Override
    public void getHitRect(Rect outRect) {
        super.getHitRect(outRect);
        if (outRect != null) {
            // Enlarges the touch area by 50 pixels on each side, e.g. bounds left 100, right 200
            // become left 50, right 250.
            outRect.top -= 50;
            outRect.bottom += 50;
            outRect.left -= 50;
            outRect.right += 50;
        }
    }

    public String getGroupName() {
        return mGroupNameText.getText().toString();
    }

    public void setIsBattle(boolean isBattle)
    {
        mIsBattle = isBattle;
        if(isBattle)
        {
            // GONE also removes the container from layout, not just from drawing.
            mGroupView.setVisibility(View.GONE);
        }
        else
        {
            mGroupView.setVisibility(View.VISIBLE);
        }
    }

    public boolean isBattle()
    {
        return mIsBattle;
    }


    public void setIsSelected(boolean isSelect) {
        if (isSelect) {
            // Opaque orange ARGB colour used for the highlighted group; every other row is drawn
            // in black.
            mGroupNameText.setTextColor(0xFFFF5500);
        } else {
            mGroupNameText.setTextColor(Color.BLACK);
        }
    }

}
