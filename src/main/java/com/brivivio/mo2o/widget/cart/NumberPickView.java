/*
 * Compact quantity stepper with plus and minus buttons around a count label. The count is kept
 * between minCount and maxCount, and a maxCount of -1 leaves it unbounded above in onClick and
 * setCount. Each accepted change runs onCountChange, which enables or disables the buttons at the
 * limits, refreshes the label and calls the optional listener.
 */
package com.brivivio.mo2o.widget.cart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivio.mo2o.R;

public class NumberPickView extends LinearLayout implements View.OnClickListener{
    OnCountChangeListener onCountChangeListener;
    int count;
    int maxCount = -1;
    int minCount = 1;

    TextView txtCount;
    View btPlus;
    View btminus;

    public NumberPickView(Context context) {
        this(context, null);
    }

    public NumberPickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public void init(){
        setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.numberpick,this,true);
        btPlus = findViewById(R.id.btn_plus);
        btminus = findViewById(R.id.btn_minus);
        txtCount = (TextView)findViewById(R.id.count);

        btPlus.setOnClickListener(this);
        btminus.setOnClickListener(this);
        // The buttons' enabled states are first set by onCountChange; until then the range checks
        // in onClick alone keep the count in bounds.
        count = minCount;
        txtCount.setText(count + "");
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The range is checked here whether or not the button is enabled. Example: with max 3, a
        // count of 3 ignores plus, while 2 becomes 3 and onCountChange disables plus.
        if(viewId == R.id.btn_plus && ((maxCount !=-1 && count < maxCount)|| maxCount ==-1)) {
            setIsMin(false);
            add();
        }else if(viewId == R.id.btn_minus && (count > minCount)){
            setIsMax(false);
            del();
        }
    }

    private void add(){
        count++;
        onCountChange();
    }

    private void del(){
        count--;
        onCountChange();
    }

    public void setMaxCount(int maxCount){
        this.maxCount = maxCount;
        // Only a count above the new limit is changed: it is cut to the max, and minCount drops to
        // the max as well if needed. Example: min 1, count 4, setMaxCount(0) leaves count 0 and
        // min 0.
        if(count > maxCount){
            count = maxCount;
            if(maxCount < minCount){
                minCount = maxCount;
            }
            onCountChange();
        }
    }

    public void setMinCount(int minCount){
        this.minCount = minCount;
        if(count < minCount){
            count = minCount;
            onCountChange();
        }
    }

    /**
     * Unparseable text becomes 0, which setCount(int) then raises to minCount.
     */
    public void setCount(String countStr){
        int countInt = 0;
        try{
            countInt = Integer.parseInt(countStr);
        }catch (Exception e){
        }
        setCount(countInt);
    }


    public void setCount(int count){
        // The upper clamp runs first, so min wins when min exceeds max; no callback fires when the
        // clamped value equals the current count.
        if(maxCount != -1 && count > maxCount){
            count = maxCount;
        }
        if(count < minCount){
            count = minCount;
        }
        if(this.count != count){
            this.count = count;
            onCountChange();
        }
    }

    public void onCountChange(){
        if(count == minCount){
            setIsMin(true);
        }else{
            setIsMin(false);
        }
        // With maxCount -1 and a non-negative count this never matches, so plus stays enabled.
        if(count == maxCount){
            setIsMax(true);
        }else{
            setIsMax(false);
        }
        txtCount.setText(count + "");
        if(onCountChangeListener != null){
            onCountChangeListener.onCountChange();
        }
    }

    public int getCount(){
        return count;
    }

    public void setIsMax(boolean max){
        btPlus.setEnabled(!max);
    }

    public void setIsMin(boolean min){
        btminus.setEnabled(!min);
    }

    public void setOnCountChangeListener(OnCountChangeListener onCountChangeListener) {
        this.onCountChangeListener = onCountChangeListener;
    }

    public interface OnCountChangeListener{
        public void onCountChange();
    }
}
