/*
 * Keeps eight check boxes in a LinearLayout in step with eight ObservableBoolean fields of an
 * AnnotationListVM, in both directions. The view model sets each box's checked state, and each box
 * writes the user's toggle back through its own InverseBindingListener. All pending work is held
 * in the mDirtyFlags bit mask. Bits 0x1 to 0x80 stand for one observable each, 0x100 means a new
 * view model was set, and 0x200 means a full rebind. setViewModel, invalidateAll and the
 * onXxxChanged handlers only set bits and request a rebind. executeBindings later takes and clears
 * the mask, re-reads and re-registers only the dirty observables, and pushes their values into the
 * boxes.
 */
package cn.norvavio.pdf.viewer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.norvavio.pdf.viewer.BindingIds;
import cn.norvavio.pdf.viewer.annotation.list.AnnotationListVM;

/**
 * The bit, local field and box pairs are: 0x1 field 0 showInk to eighthCheck; 0x2 field 1
 * showTypewriter to seventhCheck; 0x4 field 2 showText to thirdCheck; 0x8 field 3 showUnderline to
 * fifthCheck; 0x10 field 4 showReplies to secondCheck; 0x20 field 5 showStrikeOut to sixthCheck;
 * 0x40 field 6 allSelected to firstCheck; 0x80 field 7 showHighlight to fourthCheck.
 */
public class AnnotationListBinding extends BaseAnnotationListBinding {

    /**
     * Starts with every bit set, so hasPendingBindings reports work before the first pass. The
     * constructor's invalidateAll then replaces this value with 0x200. Every read and write of
     * this field happens under the lock on this object.
     */
    private long mDirtyFlags = -1L;

    /**
     * No included layouts are passed to mapBindings.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * No id-only views are passed, so all nine views are found through their binding tags.
     */
    private static final android.util.SparseIntArray sViewIds = null;

    public AnnotationListBinding(@Nullable
                                 DataBindingComponent bindingComponent, @NonNull
                                 View root) {
        // 9 is the length of the bindings array the private constructor reads: index 0 is the root
        // LinearLayout and indices 1 to 8 are the check boxes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9,
                sIncludes, sViewIds));
    }

    @Override
    public void setViewModel(@Nullable AnnotationListVM viewModel) {
        // The field is stored before the 0x100 bit is raised, so the rebind that follows reads the
        // new model. Passing null clears every box on the next pass and drops all eight
        // registrations.
        this.viewModel = viewModel;
        synchronized (this) {
            // Every group mask in executeBindings contains 0x100, so a new view model makes all
            // eight observables be re-read and re-registered.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BindingIds.annotationViewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Called by the base class after requestRebind. Each part of the work runs only when one
        // of its bits is set in the snapshot.
        long dirtyFlags = 0;

        boolean eightCheckChecked = false;
        boolean firstCheckChecked = false;
        android.databinding.ObservableBoolean eightCheckShowInk = null;
        boolean sevenCheckChecked = false;
        boolean sixCheckChecked = false;

        // The mask is copied and cleared in one locked step. A change that arrives while the views
        // are being updated sets a fresh bit and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        cn.norvavio.pdf.viewer.annotation.list.AnnotationListVM viewModel = this.viewModel;

        android.databinding.ObservableBoolean sevenCheckShowTypewriter = null;
        boolean thirdCheckChecked = false;
        android.databinding.ObservableBoolean secondCheckShowReplies = null;
        android.databinding.ObservableBoolean thirdCheckShowText = null;
        android.databinding.ObservableBoolean firstCheckAllSelected = null;
        boolean secondCheckChecked = false;
        android.databinding.ObservableBoolean fourCheckShowHiglite = null;
        boolean fifCheckChecked = false;
        android.databinding.ObservableBoolean fifCheckShowUnderline = null;
        android.databinding.ObservableBoolean sixCheckShowStr = null;
        boolean fourCheckChecked = false;
        // 0x3ff covers all ten bits. When none is set, no observable is read, and the view writes
        // below find no matching bit either.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // 0x301 is 0x1 | 0x100 | 0x200. showInk is therefore re-read when it changed, when the
            // view model was replaced, or on a full invalidation. For example, a snapshot of 0x200
            // passes this test and every other group test.
            if ((dirtyFlags & 0x301L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showInk
                    eightCheckShowInk = viewModel.showInk;
                }
                // Binds local field 0 to this instance. Changes then reach onFieldChange with id
                // 0. A different instance replaces the old registration, and null removes it.
                updateRegistration(0, eightCheckShowInk);


                // With no view model or no observable, the box is set to false.
                if (eightCheckShowInk != null) {
                    // read viewModel.showInk.get()
                    eightCheckChecked = eightCheckShowInk.get();
                }
            }
            // Same pattern for showTypewriter: bit 0x2, local field 1, feeding seventhCheck.
            if ((dirtyFlags & 0x302L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showTypewriter
                    sevenCheckShowTypewriter = viewModel.showTypewriter;
                }
                updateRegistration(1, sevenCheckShowTypewriter);


                if (sevenCheckShowTypewriter != null) {
                    // read viewModel.showTypewriter.get()
                    sevenCheckChecked = sevenCheckShowTypewriter.get();
                }
            }
            // Same pattern for showText: bit 0x4, local field 2, feeding thirdCheck.
            if ((dirtyFlags & 0x304L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showText
                    thirdCheckShowText = viewModel.showText;
                }
                updateRegistration(2, thirdCheckShowText);


                if (thirdCheckShowText != null) {
                    // read viewModel.showText.get()
                    thirdCheckChecked = thirdCheckShowText.get();
                }
            }
            // Same pattern for showUnderline: bit 0x8, local field 3, feeding fifthCheck.
            if ((dirtyFlags & 0x308L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showUnderline
                    fifCheckShowUnderline = viewModel.showUnderline;
                }
                updateRegistration(3, fifCheckShowUnderline);


                if (fifCheckShowUnderline != null) {
                    // read viewModel.showUnderline.get()
                    fifCheckChecked = fifCheckShowUnderline.get();
                }
            }
            // Same pattern for showReplies: bit 0x10, local field 4, feeding secondCheck.
            if ((dirtyFlags & 0x310L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showReplies
                    secondCheckShowReplies = viewModel.showReplies;
                }
                updateRegistration(4, secondCheckShowReplies);


                if (secondCheckShowReplies != null) {
                    // read viewModel.showReplies.get()
                    secondCheckChecked = secondCheckShowReplies.get();
                }
            }
            // Same pattern for showStrikeOut: bit 0x20, local field 5, feeding sixthCheck.
            if ((dirtyFlags & 0x320L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showStrikeOut
                    sixCheckShowStr = viewModel.showStrikeOut;
                }
                updateRegistration(5, sixCheckShowStr);


                if (sixCheckShowStr != null) {
                    // read viewModel.showStrikeOut.get()
                    sixCheckChecked = sixCheckShowStr.get();
                }
            }
            // Same pattern for allSelected: bit 0x40, local field 6, feeding firstCheck.
            if ((dirtyFlags & 0x340L) != 0) {

                if (viewModel != null) {
                    // read viewModel.allSelected
                    firstCheckAllSelected = viewModel.allSelected;
                }
                updateRegistration(6, firstCheckAllSelected);


                if (firstCheckAllSelected != null) {
                    // read viewModel.allSelected.get()
                    firstCheckChecked = firstCheckAllSelected.get();
                }
            }
            // Same pattern for showHighlight: bit 0x80, local field 7, feeding fourthCheck.
            if ((dirtyFlags & 0x380L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showHighlight
                    fourCheckShowHiglite = viewModel.showHighlight;
                }
                updateRegistration(7, fourCheckShowHiglite);


                if (fourCheckShowHiglite != null) {
                    // read viewModel.showHighlight.get()
                    fourCheckChecked = fourCheckShowHiglite.get();
                }
            }
        }
        // Each box is written only when its own group is dirty. A change to one observable leaves
        // the other seven boxes untouched.
        if ((dirtyFlags & 0x340L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.firstCheck, firstCheckChecked);
        }
        // Listeners are attached only on the 0x200 pass, which invalidateAll starts. The plain
        // change listener is null, and the inverse listener is passed as the attribute-change
        // callback, so every user toggle runs that box's onChange.
        if ((dirtyFlags & 0x200L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.firstCheck, (android.widget.CompoundButton.OnCheckedChangeListener) null, firstCheckListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.secondCheck, (android.widget.CompoundButton.OnCheckedChangeListener) null, secondCheckListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.thirdCheck, (android.widget.CompoundButton.OnCheckedChangeListener) null, thirdCheckListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.fourthCheck, (android.widget.CompoundButton.OnCheckedChangeListener) null, fourthCheckListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.fifthCheck, (android.widget.CompoundButton.OnCheckedChangeListener) null, fifthCheckListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.sixthCheck, (android.widget.CompoundButton.OnCheckedChangeListener) null, sixthCheckListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.seventhCheck, (android.widget.CompoundButton.OnCheckedChangeListener) null, seventhCheckListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.eighthCheck, (android.widget.CompoundButton.OnCheckedChangeListener) null, eighthCheckListener);
        }
        // secondCheck follows showReplies, using the same group mask as the read above.
        if ((dirtyFlags & 0x310L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.secondCheck, secondCheckChecked);
        }
        // thirdCheck follows showText.
        if ((dirtyFlags & 0x304L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.thirdCheck, thirdCheckChecked);
        }
        // fourthCheck follows showHighlight.
        if ((dirtyFlags & 0x380L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.fourthCheck, fourCheckChecked);
        }
        // fifthCheck follows showUnderline.
        if ((dirtyFlags & 0x308L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.fifthCheck, fifCheckChecked);
        }
        // sixthCheck follows showStrikeOut.
        if ((dirtyFlags & 0x320L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.sixthCheck, sixCheckChecked);
        }
        // seventhCheck follows showTypewriter.
        if ((dirtyFlags & 0x302L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.seventhCheck, sevenCheckChecked);
        }
        // eighthCheck follows showInk.
        if ((dirtyFlags & 0x301L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.eighthCheck, eightCheckChecked);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Only the dirty mask is checked, because this binding owns no child bindings.
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the mask rather than OR-ing into it. Since 0x200 is part of every group
            // mask, the next pass still refreshes all eight boxes and also attaches the listeners.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration in executeBindings, so each case
        // routes to the handler for that observable. Returning true lets the base class schedule a
        // rebind. Any other id returns false.
        switch (localFieldId) {
            case 0:
                return onEighthChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onSeventhChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onThirdChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 3:
                return onFifthChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 4:
                return onSecondChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 5:
                return onSixthChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 6:
                return onFirstChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 7:
                return onFourthChanged((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Reacts only to a whole-value change reported as BindingIds.all, which is how
     * ObservableBoolean.set notifies. It raises 0x1 so only the showInk group and eighthCheck are
     * redone.
     */
    private boolean onEighthChanged(android.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Raises 0x2 for the showTypewriter group and seventhCheck.
     */
    private boolean onSeventhChanged(android.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Raises 0x4 for the showText group and thirdCheck.
     */
    private boolean onThirdChanged(android.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Raises 0x8 for the showUnderline group and fifthCheck.
     */
    private boolean onFifthChanged(android.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Raises 0x10 for the showReplies group and secondCheck.
     */
    private boolean onSecondChanged(android.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Raises 0x20 for the showStrikeOut group and sixthCheck.
     */
    private boolean onSixthChanged(android.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Raises 0x40 for the allSelected group and firstCheck.
     */
    private boolean onFirstChanged(android.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Raises 0x80 for the showHighlight group and fourthCheck.
     */
    private boolean onFourthChanged(android.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the annotationViewModel id is accepted, and a value of another type fails at the
        // cast. Returning false tells the caller that the variable does not belong to this layout.
        if (BindingIds.annotationViewModel == variableId) {
            setViewModel((cn.norvavio.pdf.viewer.annotation.list.AnnotationListVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * 8 is the number of observable slots, matching local field ids 0 to 7 in onFieldChange.
     */
    private AnnotationListBinding(@Nullable
                                  DataBindingComponent component, @NonNull
                                  View view, @NonNull
                                  Object[] bindings) {
        super(component, view, 8);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Each view's tag is cleared once it has been pulled from the bindings array, since the
        // tags were only needed by mapBindings to find it.
        this.rootLayout.setTag(null);
        this.firstCheck = (android.widget.CheckBox) bindings[1];
        this.firstCheck.setTag(null);
        this.secondCheck = (android.widget.CheckBox) bindings[2];
        this.secondCheck.setTag(null);
        this.thirdCheck = (android.widget.CheckBox) bindings[3];
        this.thirdCheck.setTag(null);
        this.fourthCheck = (android.widget.CheckBox) bindings[4];
        this.fourthCheck.setTag(null);
        this.fifthCheck = (android.widget.CheckBox) bindings[5];
        this.fifthCheck.setTag(null);
        this.sixthCheck = (android.widget.CheckBox) bindings[6];
        this.sixthCheck.setTag(null);
        this.seventhCheck = (android.widget.CheckBox) bindings[7];
        this.seventhCheck.setTag(null);
        this.eighthCheck = (android.widget.CheckBox) bindings[8];
        this.eighthCheck.setTag(null);

        // setRootTag ties the root view to this binding object.
        setRootTag(view);
        // listeners
        firstCheckListener = new android.databinding.InverseBindingListener() {
            // Runs when firstCheck is toggled by the user. It reads the box's new state and copies
            // it into viewModel.allSelected.
            @Override
            public void onChange() {
                // Inverse of viewModel.allSelected.get()
                //         is firstCheck.isChecked()
                boolean allSelectedGet = firstCheck.isChecked();
                // viewModel
                cn.norvavio.pdf.viewer.annotation.list.AnnotationListVM viewModel = AnnotationListBinding.this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.allSelected != null
                boolean viewModelAllSelectedJavaLangObjectNull = false;
                // viewModel.allSelected
                android.databinding.ObservableBoolean viewModelAllSelected = null;


                // If there is no view model, or allSelected is null, the toggle is not stored
                // anywhere and the box simply keeps the user's state.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelAllSelected = viewModel.allSelected;

                    viewModelAllSelectedJavaLangObjectNull = (viewModelAllSelected) != (null);
                    if (viewModelAllSelectedJavaLangObjectNull) {




                        // ObservableBoolean.set notifies only when the value really changes. The
                        // write triggers onFirstChanged and a rebind that sets firstCheck to the
                        // value it already shows, and the loop stops there.
                        viewModelAllSelected.set(((allSelectedGet) ? true : false));
                    }
                }
            }
        };
        secondCheckListener = new android.databinding.InverseBindingListener() {
            // Copies secondCheck's state into viewModel.showReplies, with the same null guards and
            // loop behaviour as the firstCheck listener.
            @Override
            public void onChange() {
                // Inverse of viewModel.showReplies.get()
                //         is secondCheck.isChecked()
                boolean showRepliesGet = secondCheck.isChecked();
                // viewModel
                cn.norvavio.pdf.viewer.annotation.list.AnnotationListVM viewModel = AnnotationListBinding.this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.showReplies != null
                boolean viewModelShowRepliesJavaLangObjectNull = false;
                // viewModel.showReplies
                android.databinding.ObservableBoolean viewModelShowReplies = null;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelShowReplies = viewModel.showReplies;

                    viewModelShowRepliesJavaLangObjectNull = (viewModelShowReplies) != (null);
                    if (viewModelShowRepliesJavaLangObjectNull) {




                        viewModelShowReplies.set(((showRepliesGet) ? true : false));
                    }
                }
            }
        };
        thirdCheckListener = new android.databinding.InverseBindingListener() {
            // Copies thirdCheck's state into viewModel.showText.
            @Override
            public void onChange() {
                // Inverse of viewModel.showText.get()
                //         is thirdCheck.isChecked()
                boolean show_textGet = thirdCheck.isChecked();
                // viewModel
                cn.norvavio.pdf.viewer.annotation.list.AnnotationListVM viewModel = AnnotationListBinding.this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.showText != null
                boolean viewModelShowTextJavaLangObjectNull = false;
                // viewModel.showText
                android.databinding.ObservableBoolean viewModelShowText = null;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelShowText = viewModel.showText;

                    viewModelShowTextJavaLangObjectNull = (viewModelShowText) != (null);
                    if (viewModelShowTextJavaLangObjectNull) {




                        viewModelShowText.set(((show_textGet) ? true : false));
                    }
                }
            }
        };
        fourthCheckListener = new android.databinding.InverseBindingListener() {
            // Copies fourthCheck's state into viewModel.showHighlight.
            @Override
            public void onChange() {
                // Inverse of viewModel.showHighlight.get()
                //         is fourthCheck.isChecked()
                boolean showHighliteGet = fourthCheck.isChecked();
                // viewModel
                cn.norvavio.pdf.viewer.annotation.list.AnnotationListVM viewModel = AnnotationListBinding.this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.showHighlight != null
                boolean viewModelShowHighliteJavaLangObjectNull = false;
                // viewModel.showHighlight
                android.databinding.ObservableBoolean viewModelShowHighlite = null;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelShowHighlite = viewModel.showHighlight;

                    viewModelShowHighliteJavaLangObjectNull = (viewModelShowHighlite) != (null);
                    if (viewModelShowHighliteJavaLangObjectNull) {




                        viewModelShowHighlite.set(((showHighliteGet) ? true : false));
                    }
                }
            }
        };
        fifthCheckListener = new android.databinding.InverseBindingListener() {
            // Copies fifthCheck's state into viewModel.showUnderline.
            @Override
            public void onChange() {
                // Inverse of viewModel.showUnderline.get()
                //         is fifthCheck.isChecked()
                boolean showUnderlineGet = fifthCheck.isChecked();
                // viewModel
                cn.norvavio.pdf.viewer.annotation.list.AnnotationListVM viewModel = AnnotationListBinding.this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.showUnderline != null
                boolean viewModelShowUnderlineJavaLangObjectNull = false;
                // viewModel.showUnderline
                android.databinding.ObservableBoolean viewModelShowUnderline = null;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelShowUnderline = viewModel.showUnderline;

                    viewModelShowUnderlineJavaLangObjectNull = (viewModelShowUnderline) != (null);
                    if (viewModelShowUnderlineJavaLangObjectNull) {




                        viewModelShowUnderline.set(((showUnderlineGet) ? true : false));
                    }
                }
            }
        };
        sixthCheckListener = new android.databinding.InverseBindingListener() {
            // Copies sixthCheck's state into viewModel.showStrikeOut.
            @Override
            public void onChange() {
                // Inverse of viewModel.showStrikeOut.get()
                //         is sixthCheck.isChecked()
                boolean showStrikeOutGet = sixthCheck.isChecked();
                // viewModel
                cn.norvavio.pdf.viewer.annotation.list.AnnotationListVM viewModel = AnnotationListBinding.this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.showStrikeOut != null
                boolean viewModelShowStrikeOutJavaLangObjectNull = false;
                // viewModel.showStrikeOut
                android.databinding.ObservableBoolean viewModelShowStrikeOut = null;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelShowStrikeOut = viewModel.showStrikeOut;

                    viewModelShowStrikeOutJavaLangObjectNull = (viewModelShowStrikeOut) != (null);
                    if (viewModelShowStrikeOutJavaLangObjectNull) {




                        viewModelShowStrikeOut.set(((showStrikeOutGet) ? true : false));
                    }
                }
            }
        };
        seventhCheckListener = new android.databinding.InverseBindingListener() {
            // Copies seventhCheck's state into viewModel.showTypewriter.
            @Override
            public void onChange() {
                // Inverse of viewModel.showTypewriter.get()
                //         is seventhCheck.isChecked()
                boolean showTypewriterGet = seventhCheck.isChecked();
                // viewModel
                cn.norvavio.pdf.viewer.annotation.list.AnnotationListVM viewModel = AnnotationListBinding.this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.showTypewriter != null
                boolean viewModelShowTypewriterJavaLangObjectNull = false;
                // viewModel.showTypewriter
                android.databinding.ObservableBoolean viewModelShowTypewriter = null;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelShowTypewriter = viewModel.showTypewriter;

                    viewModelShowTypewriterJavaLangObjectNull = (viewModelShowTypewriter) != (null);
                    if (viewModelShowTypewriterJavaLangObjectNull) {




                        viewModelShowTypewriter.set(((showTypewriterGet) ? true : false));
                    }
                }
            }
        };
        eighthCheckListener = new android.databinding.InverseBindingListener() {
            // Copies eighthCheck's state into viewModel.showInk.
            @Override
            public void onChange() {
                // Inverse of viewModel.showInk.get()
                //         is eighthCheck.isChecked()
                boolean showInkGet = eighthCheck.isChecked();
                // viewModel
                cn.norvavio.pdf.viewer.annotation.list.AnnotationListVM viewModel = AnnotationListBinding.this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.showInk != null
                boolean viewModelShowInkJavaLangObjectNull = false;
                // viewModel.showInk
                android.databinding.ObservableBoolean viewModelShowInk = null;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelShowInk = viewModel.showInk;

                    viewModelShowInkJavaLangObjectNull = (viewModelShowInk) != (null);
                    if (viewModelShowInkJavaLangObjectNull) {




                        viewModelShowInk.set(((showInkGet) ? true : false));
                    }
                }
            }
        };
        // Runs after all eight listeners exist, so the 0x200 pass it requests has non-null
        // listeners to attach.
        invalidateAll();
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.CheckBox firstCheck;
    /**
     * Assigned in the constructor and attached in executeBindings. Each xxxCheckListener field
     * below pairs with the box declared just above it.
     */
    private android.databinding.InverseBindingListener firstCheckListener;
    @NonNull
    private final android.widget.CheckBox secondCheck;
    private android.databinding.InverseBindingListener secondCheckListener;
    @NonNull
    private final android.widget.CheckBox thirdCheck;
    private android.databinding.InverseBindingListener thirdCheckListener;
    @NonNull
    private final android.widget.CheckBox fourthCheck;
    private android.databinding.InverseBindingListener fourthCheckListener;
    @NonNull
    private final android.widget.CheckBox fifthCheck;
    private android.databinding.InverseBindingListener fifthCheckListener;
    @NonNull
    private final android.widget.CheckBox sixthCheck;
    private android.databinding.InverseBindingListener sixthCheckListener;
    @NonNull
    private final android.widget.CheckBox seventhCheck;
    private android.databinding.InverseBindingListener seventhCheckListener;
    @NonNull
    private final android.widget.CheckBox eighthCheck;
    private android.databinding.InverseBindingListener eighthCheckListener;

}
