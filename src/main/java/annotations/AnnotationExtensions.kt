/*
 * Holds an ExtensionRegistryLite together with the protobuf extension handles for annotations on
 * each kind of declaration (package, class, constructor, function, field, property and its
 * accessors, enum entry, parameter, type and type parameter), plus the compile-time value
 * extension. Subclasses supply the concrete handles through the constructor.
 */
package annotations

import protobuf.ExtensionRegistryLite
import protobuf.GeneratedMessageLite

/**
 * The handles are star-projected, so reading code must cast to concrete types; fieldAnnotation,
 * jvmNameAnnotation, delegateAnnotation and lateInitAnnotation are nullable and must be checked
 * before use.
 */
abstract class AnnotationExtensions(
    val extensionRegistry: ExtensionRegistryLite,
    val packageFqName: GeneratedMessageLite.GeneratedExtension<*, *>,
    val constructorAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
    val classAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
    val functionAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
    val fieldAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>?,
    val propertyAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
    val propertyGetterAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
    val propertySetterAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
    val jvmNameAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>?,
    val delegateAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>?,
    val lateInitAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>?,
    val enumEntryAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
    val compileTimeValue: GeneratedMessageLite.GeneratedExtension<*, *>,
    val parameterAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
    val typeAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
    val typeParameterAnnotation: GeneratedMessageLite.GeneratedExtension<*, *>,
)
