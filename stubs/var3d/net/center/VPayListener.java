// Stand-in for the var3d framework: the type of a purchase callback (this build sells nothing).
package var3d.net.center;

public interface VPayListener {
}
