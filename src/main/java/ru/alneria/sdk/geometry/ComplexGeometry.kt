package ru.alneria.sdk.geometry

/**
 * Геометрия для сложных объектов.
 * Содержит в себе набор других геометрий.
 *
 * @property elements Набор геометрий.
 */
public class ComplexGeometry : Geometry {
    /** @suppress */
    public constructor(geometries: List<Geometry>) : super(_constructor(geometries))
    /** @suppress */
    public constructor(nativePtr: Long) : super(nativePtr)
    /** @suppress */
    public companion object {
        /** @suppress */
        @JvmStatic
        private external fun _constructor(geometries: List<Geometry>): Long
    }

    /**
     * Each read calls the native _elements again. Keep the result in a local when reading it more
     * than once.
     */
    public val elements: List<Geometry>
        get() = _elements()

    private external fun _elements(): List<Geometry>
}
