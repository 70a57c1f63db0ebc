/*
 * Turns single taps on RecyclerView rows into item-click callbacks by watching touches before the
 * list handles them, without consuming any event.
 */
package com.renrolix.republicday.independence.photoeditor.Utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {


    private OnItemClickListener clickListener;

    GestureDetector gestureDetector;


    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {

        clickListener = listener;

        // Only onSingleTapUp returns true, so gestureDetector.onTouchEvent reports true only on
        // the lifting event of a tap, not on drags or flings.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position) throws IOException;
    }


    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

        View childView = rv.findChildViewUnder(e.getX(), e.getY());

        if (childView != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
            try {

                // The position can be RecyclerView.NO_POSITION (-1) when the touched row has no
                // current adapter position.
                clickListener.onItemClick(childView, rv.getChildAdapterPosition(childView));

            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        // Returning false leaves the event with the RecyclerView, so scrolling and child clicks
        // keep working.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

}
