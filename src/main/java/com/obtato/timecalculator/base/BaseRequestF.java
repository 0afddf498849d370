/*
 * Empty abstract Fragment subclass that BaseFragment extends; it adds no members.
 */
package com.obtato.timecalculator.base;

import androidx.fragment.app.Fragment;

public abstract class BaseRequestF extends Fragment {
}
