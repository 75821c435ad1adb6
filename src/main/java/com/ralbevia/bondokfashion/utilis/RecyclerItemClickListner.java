/*
 * Turns touches on RecyclerView rows into tap and long-press callbacks carrying the row's layout
 * position. Only touches to the right of a row's delete and edit views are reported. A
 * GestureDetector receives each event that lands on a row. Taps are reported from
 * onInterceptTouchEvent and long presses from the detector's callback, and events still reach the
 * RecyclerView and its rows.
 */
package com.ralbevia.bondokfashion.utilis;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ralbevia.bondokfashion.R;

public class RecyclerItemClickListner implements RecyclerView.OnItemTouchListener{
    public String TAG =getClass().getName();
    private OnItemClickListner mListner;
    private GestureDetector gestureDetector;

    public RecyclerItemClickListner(Context context, final RecyclerView recyclerView, OnItemClickListner clickListner){
        mListner = clickListner;
        // The detector is fed only from onInterceptTouchEvent, so it sees just the events that
        // land on a row.
        gestureDetector=new GestureDetector(context,new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child =recyclerView.findChildViewUnder(e.getX(),e.getY());
                if( child !=null && mListner!=null){
                    // Each row must contain views with these IDs, since their widths are read
                    // without a null check.
                    View view1 = child.findViewById(R.id.deletClient);
                    View view2 = child.findViewById(R.id.editClient);
                    int width1=view1.getWidth();
                    int width2 = view2.getWidth();
                    // Each edge is the view's x plus its width plus 5 pixels. Example: delete at x
                    // 10 with width 40 gives 55, edit at x 60 with width 40 gives 105; a press at
                    // x 120 fires, one at x 80 does not.
                    float width1X= width1+view1.getX()+5;
                    float width2X= width2+view2.getX()+5;
                    if(e.getX()>width1X&&e.getX()>width2X) {
                        Log.v(TAG, "Long toutch : postion of child is " + recyclerView.getChildLayoutPosition(child));
                        mListner.onItemClickLong(child, recyclerView.getChildLayoutPosition(child));
                    }
                }
            }
        });
    }






    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if ((child!=null) && (mListner != null)){
            // True for the lift that ends a single tap; down and move events return false here.
            if (gestureDetector.onTouchEvent(e)){
                View view1 = child.findViewById(R.id.deletClient);
                View view2 = child.findViewById(R.id.editClient);
                int width1=view1.getWidth();
                int width2 = view2.getWidth();
                float width1X= width1+view1.getX()+5;
                float width2X= width2+view2.getX()+5;
                // Same rule as the long press: taps over or left of the delete and edit views are
                // not reported.
                if(e.getX()>width1X&&e.getX()>width2X) {
                    Log.v(TAG, " one toutch :postion of child is  " + rv.getChildLayoutPosition(child));
                    mListner.onItemClick(child, rv.getChildLayoutPosition(child));
                }            }

        }

        // Never intercepts, so events keep flowing to the RecyclerView and its rows.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
    /**
     * Callbacks receive the touched row view and its layout position.
     */
    public interface OnItemClickListner{

        public void onItemClick(View view, int postion);
        public void onItemClickLong(View view, int postion);
    }

}
