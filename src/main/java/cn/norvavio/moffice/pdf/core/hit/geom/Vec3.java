/*
 * Three-float vector with a free list shared by all instances. obtain reuses the list head and
 * overwrites its fields, or allocates when the list is empty. recycle pushes the vector onto the
 * list head, unless its non-null link shows it is already chained.
 */
package cn.norvavio.moffice.pdf.core.hit.geom;

public class Vec3 {
	public float x, y, z;

	private Vec3 next;
	private static Vec3 freeHead = null;

	public Vec3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public static Vec3 obtain(float x, float y, float z) {
		Vec3 out;

		if (freeHead == null) {
			out = new Vec3(x, y, z);
		} else {
			out = freeHead;
			freeHead = freeHead.next;

			out.x = x;
			out.y = y;
			out.z = z;
			out.next = null;
		}

		return out;
	}

	public void recycle() {
		if (next != null) {
			return;
		}
		next = freeHead;
		freeHead = this;
	}
}
