package com.ixvevio.charting3d.interop;

public class TSRIndexedMesh  extends  TSRMesh 
{
	/**
	 * Holds the pointer as the indexed-mesh type. The base class gets its own upcast pointer, so
	 * the two fields may hold different values.
	 */
	private transient long nativePtr;

	public TSRIndexedMesh(long nVertexCount, TSRShaderEffect pShaderEffect)
	{
		// The shader effect goes as a pointer and as an object, which keeps it reachable until the
		// native constructor returns.
		this(IxveVio3DNativeJNI.new_TSRIndexedMesh__SWIG_1(nVertexCount, TSRShaderEffect.getCPtr(pShaderEffect), pShaderEffect), true);
	}

	public TSRIndexedMesh(long nVertexCount, TSRShaderEffect pShaderEffect, int nFlags)
	{
		this(IxveVio3DNativeJNI.new_TSRIndexedMesh__SWIG_0(nVertexCount, TSRShaderEffect.getCPtr(pShaderEffect), pShaderEffect, nFlags), true);
	}

	/**
	 * Create new object from specified native pointer
	 */
	public TSRIndexedMesh(long cPtr, boolean cMemoryOwn)
	{
		// The base class needs the pointer converted to its own type. The ownership flag is stored
		// once, in the base class, and both classes share it.
		super(IxveVio3DNativeJNI.TSRIndexedMesh_SWIGUpcast(cPtr), cMemoryOwn);
		this.nativePtr = cPtr;
	}

	public TSRIndexedMesh(SWIGTYPE_p_TSRVertexDeclaration pVertexDeclaration)
	{
		this(IxveVio3DNativeJNI.new_TSRIndexedMesh__SWIG_3(SWIGTYPE_p_TSRVertexDeclaration.getCPtr(pVertexDeclaration)), true);
	}

	public TSRIndexedMesh(SWIGTYPE_p_TSRVertexDeclaration pVertexDeclaration, int nFlags)
	{
		this(IxveVio3DNativeJNI.new_TSRIndexedMesh__SWIG_2(SWIGTYPE_p_TSRVertexDeclaration.getCPtr(pVertexDeclaration), nFlags), true);
	}

	/**
	 * Return object native pointer
	 */
	public static long getCPtr(TSRIndexedMesh obj)
	{
		// Returns the indexed-mesh pointer, not the base one. Pass it only where an indexed mesh
		// is expected.
		return (obj == null) ? 0 : obj.nativePtr;
	}

	@Override
	public synchronized void delete()
	{
		if(nativePtr != 0)
		{
			// swigCMemOwn is the inherited flag. Clearing it before super.delete() makes the base
			// class see a non-owning object, so it does not free the same native mesh again.
			if(swigCMemOwn)
			{
				swigCMemOwn = false;
				IxveVio3DNativeJNI.delete_TSRIndexedMesh(nativePtr);
			}

			nativePtr = 0;
		}

		// Notify super class	
		super.delete();
	}
	
	public void fill(SWIGTYPE_p_TSRCPUIndexedMesh indexedMesh)
	{
		IxveVio3DNativeJNI.TSRIndexedMesh_fill(nativePtr, this, SWIGTYPE_p_TSRCPUIndexedMesh.getCPtr(indexedMesh));
	}

	public void fillRaw(SWIGTYPE_p_unsigned_char vertexBuffer, long ulVertexBufferSize, SWIGTYPE_p_unsigned_char indices, long ulIndexBufferSize, int nIndexSizeBytes)
	{
		IxveVio3DNativeJNI.TSRIndexedMesh_fillRaw(nativePtr, this, SWIGTYPE_p_unsigned_char.getCPtr(vertexBuffer), ulVertexBufferSize, SWIGTYPE_p_unsigned_char.getCPtr(indices), ulIndexBufferSize, nIndexSizeBytes);
	}
		
	@Override
	public void finalize()
	{		
		// Runs the override, so finalization clears both this pointer and the base one.
		delete();
	}
	
	public long getIndexCount()
	{
		return IxveVio3DNativeJNI.TSRIndexedMesh_getIndexCount(nativePtr, this);
	}

	public void lockFill(SWIGTYPE_p_TSRCPUIndexedMesh indexedMesh)
	{
		IxveVio3DNativeJNI.TSRIndexedMesh_lockFill(nativePtr, this, SWIGTYPE_p_TSRCPUIndexedMesh.getCPtr(indexedMesh));
	}

	/**
	 * Process vertex elements of the mesh via callbacks.
	 * param coordinatesCallback Callback to process vertices coordinate components
	 * param classNumbersCallback Callback to process vertices class number components
	 * param normalsCallback Callback to process normals components
	 * param erectionTangentsCallback Callback to process erection tangent components
	 */
	public void processIndexedVertices(SWIGTYPE_p_f_float_float_float__void coordinatesCallback, SWIGTYPE_p_f_float_float__void classNumbersCallback, SWIGTYPE_p_f_float_float_float__void normalsCallback, SWIGTYPE_p_f_float_float_float__void erectionTangentsCallback)
	{
		IxveVio3DNativeJNI.TSRIndexedMesh_processIndexedVertices(nativePtr, this, SWIGTYPE_p_f_float_float_float__void.getCPtr(coordinatesCallback), SWIGTYPE_p_f_float_float__void.getCPtr(classNumbersCallback), SWIGTYPE_p_f_float_float_float__void.getCPtr(normalsCallback), SWIGTYPE_p_f_float_float_float__void.getCPtr(erectionTangentsCallback));
	}

	/**
	 * \brief Render contents of the indexed mesh.
	 */
	@Override
	public void render()
	{
		IxveVio3DNativeJNI.TSRIndexedMesh_render(nativePtr, this);
	}

	/**
	 * \brief Render subset of indices from given indexed mesh
	 * param nStartIndex Start index
	 * param nIndexCount Index count to render
	 * param dwPrimitiveType Primitive type
	 */
	public void renderIndexRange(long nStartIndex, long nIndexCount, int dwPrimitiveType)
	{
		// Takes a start index and a count, while renderIndexTrianglesRange takes a start and an
		// end index.
		IxveVio3DNativeJNI.TSRIndexedMesh_renderIndexRange(nativePtr, this, nStartIndex, nIndexCount, dwPrimitiveType);
	}

	/**
	 * \brief Render subset of triangles from given indexed mesh.
	 * param nStartIndex Start index
	 * param nEndIndex End index to render
	 */
	public void renderIndexTrianglesRange(long nStartIndex, long nEndIndex)
	{
		IxveVio3DNativeJNI.TSRIndexedMesh_renderIndexTrianglesRange__SWIG_1(nativePtr, this, nStartIndex, nEndIndex);
	}

	/**
	 * \brief Render subset of triangles from given indexed mesh.
	 * param nStartIndex Start index
	 * param nEndIndex End index to render
	 * param nInstanceCount Number of instances to draw
	 */
	public void renderIndexTrianglesRange(long nStartIndex, long nEndIndex, long nInstanceCount)
	{
		IxveVio3DNativeJNI.TSRIndexedMesh_renderIndexTrianglesRange__SWIG_0(nativePtr, this, nStartIndex, nEndIndex, nInstanceCount);
	}

	@Override
	public void renderInstances(TSRMesh vertices, SWIGTYPE_p_TSRVertexDeclaration vertexDeclaration, long nInstanceCount)
	{
		// The vertices mesh goes as a pointer and as an object so it stays reachable for the whole
		// call.
		IxveVio3DNativeJNI.TSRIndexedMesh_renderInstances(nativePtr, this, TSRMesh.getCPtr(vertices), vertices, SWIGTYPE_p_TSRVertexDeclaration.getCPtr(vertexDeclaration), nInstanceCount);
	}

}
