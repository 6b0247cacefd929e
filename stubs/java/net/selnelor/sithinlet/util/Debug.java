// Stand-in: the SiThinlet framework's trace class; it serves the project's own net.util.Debug.
package net.selnelor.sithinlet.util;

public class Debug extends net.util.Debug {
}
