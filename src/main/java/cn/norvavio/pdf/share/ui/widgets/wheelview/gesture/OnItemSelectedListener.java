package cn.norvavio.pdf.share.ui.widgets.wheelview.gesture;

    /**
     * <p>
     * Item selected listener will be invoked when the now item of WheelView is changed
     * </p>
     */
    public interface OnItemSelectedListener {

        /**
         * @param index the index of the selected item
         */
        void onItemSelected(int index);
    }
