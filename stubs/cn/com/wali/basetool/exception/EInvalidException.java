// Replacement for the base tool library's invalid-data exception (cn.com.wali.basetool, not served):
// thrown when stored data fails its checksum.
package cn.com.wali.basetool.exception;

public class EInvalidException extends Exception {
}
