/*
 * Abstract binding base for a layout with a floating add button over an included document list;
 * the constructor registers the included binding as contained in this one, so the child's rebind
 * requests go through the parent.
 */
package cn.norvavio.pdf.document.binding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

public abstract class FabIncludeBinding extends ViewDataBinding {
  public final FloatingActionButton addButton;

  public final DocumentListBinding includedBinding;

  protected FabIncludeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton addButton, DocumentListBinding includedBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.includedBinding = includedBinding;
    setContainedBinding(this.includedBinding);
  }
}
