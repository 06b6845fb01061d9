/*
 * Lists three exception categories: socket timeout, I/O and general exception.
 */
package hong.cai.app;

/**
 * 异常类型
 */
public enum ExceptionType {
	SocketTimeoutException,
	IOException,
	Exception
}
