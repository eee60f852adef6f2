/*
 * Binds the ad splash layout to an AdSplashVM and wires a click on the countdown view to the
 * model's onSkipClick. setAdSplashVM stores the model, sets dirty bit 0x1 and requests a rebind.
 * executeBindings then snapshots and clears the flags under the lock, builds or reuses one
 * SplashAdClickListener bound to the current model, and installs it through
 * ViewBindingAdapters.setOnClick. The model bit 0x1 and the invalidateAll bit 0x2 both fall inside
 * mask 0x3, so either one triggers the same listener refresh.
 */
package cn.norvavio.pdf.promo;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import cn.norvavio.pdf.R;
import cn.norvavio.pdf.bootpage.splash.ad.AdSplashVM;
import cn.norvavio.pdf.share.databinding.ViewBindingAdapters;

public class ActivityBootSplashAdBinding extends SplashAdBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.image_view, 2);
    sViewsWithIds.put(R.id.frame_container, 3);
  }

  private final FrameLayout rootFrame;

  // cached click listener, re-bound to the current view model
  private SplashAdClickListener mAdSplashVMClickListener;

  /**
   * Bit 0x1 means the model changed and bit 0x2 means a full invalidate. Starting at -1 marks
   * every bit dirty.
   */
  private long mDirtyFlags = -1L;

  public ActivityBootSplashAdBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  @Override
  public void setAdSplashVM(AdSplashVM adSplashVM) {
    this.adSplashVM = adSplashVM;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // 42 is the same variable id that setVariable accepts, so observers of that property are
    // notified before the rebind is scheduled.
    notifyPropertyChanged(42);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and zeroed inside the lock. A setter that runs during binding therefore
    // sets a fresh bit and causes another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    AdSplashVM adSplashVM = this.adSplashVM;

    android.view.View.OnClickListener androidViewViewOnClickListenerAdSplashVMOnClick = null;
    if ((dirtyFlags & 0x3L) != 0L) {
      // With a null model the listener stays null, so setOnClick receives null for the countdown
      // view.
      if (adSplashVM != null) {
        // One listener object is reused across passes. bindVm only swaps its model, so the view
        // gets the same instance each time.
        androidViewViewOnClickListenerAdSplashVMOnClick = (((mAdSplashVMClickListener == null) ? (mAdSplashVMClickListener = new SplashAdClickListener()) : mAdSplashVMClickListener).bindVm(adSplashVM));
      }
    }
    if ((dirtyFlags & 0x3L) != 0L) {
      ViewBindingAdapters.setOnClick(this.countdownView, androidViewViewOnClickListenerAdSplashVMOnClick);
    }
  }
  // Listener Stub Implementations
  public static class SplashAdClickListener implements android.view.View.OnClickListener{
    private AdSplashVM value;
    /**
     * Returns this for a non-null model and null otherwise, so the caller can pass the result
     * straight to the view.
     */
    public SplashAdClickListener bindVm(AdSplashVM value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View view) {
      // Depends on bindVm having stored a non-null model. The binding installs this listener only
      // in that case.
      this.value.onSkipClick(view); 
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
      // Only id 42 is recognised. Any other id returns false, meaning the variable was not set.
      switch (variableId) {
        
        case 42 :
          setAdSplashVM((AdSplashVM) variable);
        
        break;
        default:
          variableSet = false;
          break;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private ActivityBootSplashAdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[1] is the countdown view. It has no entry in sViewsWithIds, so mapBindings fills
    // its slot from the view's binding tag, and that tag is cleared next.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[3]
        , (cn.norvavio.pdf.bootpage.splash.view.ReaderCountdownTextView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        );
    this.countdownView.setTag(null);
    this.rootFrame = (android.widget.FrameLayout) bindings[0];
    this.rootFrame.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
