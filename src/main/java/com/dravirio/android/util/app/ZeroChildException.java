package com.dravirio.android.util.app;

/**
 * A checked exception, so callers must catch or declare it.
 */
public class ZeroChildException extends Exception{

	private static final long serialVersionUID = 1L;
	
	//zero child exception when there is no child.
	public ZeroChildException(){}
	
	public ZeroChildException(String msg){
		super(msg);
	}

}
