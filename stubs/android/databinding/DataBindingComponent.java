package android.databinding;

/**
 * Stand-in for the generated data binding component of the Android data binding runtime (not
 * served). Every binding adapter of the project is static, so the component carries no members.
 */
public interface DataBindingComponent {
}
