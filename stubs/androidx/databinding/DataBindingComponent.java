// Stands in for the interface the data-binding compiler generates into every app
// (androidx.databinding.DataBindingComponent); the project has no instance binding adapters, so it
// declares nothing.
package androidx.databinding;

public interface DataBindingComponent {
}
