package androidx.databinding;

/**
 * The binding-component interface that the data-binding compiler generates for every app (empty: the
 * app has no instance binding adapters); databinding-runtime's DataBinderMapper is compiled against it.
 */
public interface DataBindingComponent {
}
