/*
 * Thin wrapper that forwards cleanup, dump, a current-allocation query and a path-based start to
 * four native functions. The static field at the end loads the native libraries when the class is
 * initialised, so the bindings exist before any instance method calls them.
 */
package com.telvanex.voplayer;

import com.telvanex.common.VOLibraryLoader;

class VOMemoryManager
{
	protected VOMemoryManager()
	{
	}

	protected void cleanup()
	{
		MzNEQ0Y1RDE4OUZBNDY2Mzk3QTUyQjJFOTMxQ0REOTU();
	}

	protected void dump()
	{
		RDBBRDA5RjM3ODNBNDhFNTkzMTEzQjEzNzI3NTcwOEU();
	}

	protected int getCurrentAlloc()
	{
		return MzZGNjQwQTFDNTBENEYzOEJCODJDMkFDQ0NFM0U4ODE();
	}

	protected void start(String aPath)
	{
		ODNEMjE4NEIyNTdCNDc4RkFFMzYwRDlFMzkyQjNGNkE(aPath);
	}

	private static final native void MzNEQ0Y1RDE4OUZBNDY2Mzk3QTUyQjJFOTMxQ0REOTU();
	private static final native void RDBBRDA5RjM3ODNBNDhFNTkzMTEzQjEzNzI3NTcwOEU();
	private static final native int MzZGNjQwQTFDNTBENEYzOEJCODJDMkFDQ0NFM0U4ODE();
	private static final native void ODNEMjE4NEIyNTdCNDc4RkFFMzYwRDlFMzkyQjNGNkE(String aPath);

	static private boolean libraryLoaded = VOLibraryLoader.loadLibraries();
}
