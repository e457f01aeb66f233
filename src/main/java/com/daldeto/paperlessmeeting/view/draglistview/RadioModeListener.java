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
     * Maps buttons to adapter.radioMode, the agenda state: in progress 2, ended 0, waiting 1.
     * Other ids leave it as it was.
     * DialogConfirmListener compares this value with originalState.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {

        switch (checkedId)
        {
            case R.id.rb_jxms:
            {
            	adapter.radioMode = 2;
                break;
            }
            case R.id.rb_jsms:
            {
            	adapter.radioMode = 0;
                break;
            }
            case R.id.rb_ddms:
            {
            	adapter.radioMode = 1;
                break;
            }
            default:
            {
                break;
            }
        }
    }
}
