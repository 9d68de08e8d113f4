package databinding

/** The photo-source row's binding (icon and title), under the package these screens import it from. */
typealias ItemPhotoSourceBinding = s9.ItemPhotoSourceBinding
