package com.pelvovik.bookstore.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import org.json.JSONException;

public class FragmentHelper{

    private FragmentManager manager;
    private int container;
    private Fragment current = null;

    public FragmentHelper(int container, FragmentManager manager){
        this.container = container;
        this.manager = manager;
    }
    /**
     * Hides the shown fragment instead of removing it, so switching back keeps its state. When a
     * fragment is already shown, next must be a NetFragment or the cast throws ClassCastException.
     */
    public void change(Fragment next){
        FragmentTransaction transaction = manager.beginTransaction();
        if(current!=null){
            if(next==current)
                return;
            if(next.isAdded()){
                transaction.hide(current).show(next);
            }else
                transaction.hide(current).add(container, next);
            try {
                ((NetFragment)next).modelUpdate(null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            transaction.add(container, next);
        }
        transaction.commit();
        current = next;
    }
}
