/*
 * Gives both AdapterView selection callbacks empty bodies, so a subclass need override only the
 * one it uses.
 */
package com.obtato.timecalculator.util;

import android.view.View;
import android.widget.AdapterView;

public class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
