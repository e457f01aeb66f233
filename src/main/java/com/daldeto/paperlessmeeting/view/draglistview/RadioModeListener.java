package com.daldeto.paperlessmeeting.view.draglistview;

import android.widget.RadioGroup;

import com.daldeto.paperlessmeeting.R;

/**
 * 选项选择监听器
 * 
 */
class RadioModeListener implements RadioGroup.OnCheckedChangeListener
{
	final DragAdapter adapter;
	
    RadioModeListener(DragAdapter adapter)
    {
    	this.adapter = adapter;
    }

    /**
     * Maps buttons to adapter.mode: input 2, notice 0, stable 1. Other ids leave mode as it was.
     * DialogConfirmListener compares this value with targetMode.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {

        switch (checkedId)
        {
            case R.id.mode_input:
            {
            	adapter.mode = 2;
                break;
            }
            case R.id.mode_notice:
            {
            	adapter.mode = 0;
                break;
            }
            case R.id.mode_stable:
            {
            	adapter.mode = 1;
                break;
            }
            default:
            {
                break;
            }
        }
    }
}
