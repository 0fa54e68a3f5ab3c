/*
 * Declares three hooks that take an ItemAdapter or its ItemViewHolder; createViewHolder returns an
 * ItemAdapter.
 */
package app.promo.listener;

import pages.ItemAdapter;

public interface ItemCallback {
    void onAttach(ItemAdapter itemAdapter);

    ItemAdapter createViewHolder(ItemAdapter.ItemViewHolder itemViewHolder);

    void onDetach(ItemAdapter itemAdapter);
}
