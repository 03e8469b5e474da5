package com.mivovex.ui.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the item views and item count for a wheel. Observers registered here are how a wheel
 * learns that the data changed.
 */
public interface WheelViewAdapter {
    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the object to notify of data
     * changes
     */
    void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * Unregister an observer that has previously been registered
     * using registerDataSetObserver(). If the specified observer is not
     * currently registered, calling this method has no effect.
     *
     * @param observer object to unregister
     */
    void unregisterDataSetObserver(DataSetObserver observer);
	
    /**
     * Returns view for specified item
     *
     * @return the item view
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Returns view for empty item
     *
     * @return the empty item view
     */
    View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * Returns count of items
	 *
	 * @return the count of wheel items
	 */
	int getItemsCount();
	
}
