/*
 * Takes the first two picked indices, looks up a province name and a city name in the fragment's
 * shared lists, stores both on the fragment and shows them joined.
 */
package com.tallevo.driver.chauffeur.Fragment;

import com.bigkoo.pickerview.b_2;

class AreaPickListener implements b_2 {
    final  MyBankCardPersonalFragment fragment;
    AreaPickListener(MyBankCardPersonalFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void a(int opt1, int opt2, int opt3) {

        this.fragment.province = MyBankCardPersonalFragment.provinceNames.get(opt1);
        // opt2 counts within the city list of province opt1, and opt3 is not used.
        this.fragment.city = MyBankCardPersonalFragment.cityNames.get(opt1).get(opt2);
        this.fragment.areaText.setText(this.fragment.province + this.fragment.city);
    }
}
