/*
 * Stand-in for the bigkoo picker library's OptionsPickerView (the library is not served). The built code only
 * implements its selection listener, so only that is here.
 */
package com.bigkoo.pickerview;

public class OptionsPickerView<T> {

    /** Hears the chosen option of each column (indexes into the lists the picker was given). */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }
}
