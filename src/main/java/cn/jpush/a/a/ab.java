/*
 * Immutable message with twenty optional sub-message fields whose presence is kept as bits in b_3.
 * Bit 0x1 stands for c and bit 0x80000 for v, in declaration order, matching field numbers 1 to
 * 16, 18 to 20 and 23. Each boolean method tests one bit, and its paired getter returns that
 * field. a(output) writes the set fields in field-number order after c() has computed the
 * serialized size and cached it in x. A shared default instance, filled in by the static block, is
 * returned by a(); new builders come from R(), or from a(prototype) preloaded with a message.
 */
package cn.jpush.a.a;

import java.io.IOException;

public final class ab extends com.google.protobuf.jpush.h
{
  /**
   * Shared default instance; the static block sets each of its fields to that type's a() result
   * instead of leaving it null.
   */
  private static final ab a = new ab();
  /**
   * Presence bits, one per field in declaration order: 0x1 for c, 0x2 for d_2, and so on up to
   * 0x80000 for v.
   */
  int b_3;
  az c;
  bb d_2;
  aw e_2;
  as f_3;
  d g;
  h h_2;
  j i;
  o j_2;
  s k;
  m l;
  q m_2;
  u n;
  ao o_2;
  ak p;
  aq q_2;
  am r;
  b s_2;
  f t;
  af u_2;
  bd v;
  /**
   * Cached result of Q(): -1 means not yet checked, 1 means it passed, and any other value means
   * it failed.
   */
  private byte w = -1;
  /**
   * Cached serialized size; -1 until c() first computes it, after which c() returns the stored
   * value without counting again.
   */
  private int x = -1;

  static {
    a.c = az.a();
    a.d_2 = bb.a();
    a.e_2 = aw.a();
    a.f_3 = as.a();
    a.g = d.a();
    a.h_2 = h.a();
    a.i = j.a();
    a.j_2 = o.a();
    a.k = s.a();
    a.l = m.a();
    a.m_2 = q.a();
    a.n = u.a();
    a.o_2 = ao.a();
    a.p = ak.a();
    a.q_2 = aq.a();
    a.r = am.a();
    a.s_2 = b.a();
    a.t = f.a();
    a.u_2 = af.a();
    a.v = bd.a();
  }

  private ab()
  {
  }

  private ab(ac builder)
  {
    super((byte) 0);
  }

  ab(ac builder, byte marker)
  {
    this(builder);
  }

  /**
   * Returns a new empty builder from ac.
   */
  public static ac R() {
    return ac.access$4500();
  }

  public static ab a() {
    return a;
  }

  /**
   * Returns a new builder already merged with prototype's fields.
   */
  public static ac a(ab prototype)
  {
    return ac.access$4500().a(prototype);
  }
  
  /**
   * A tests bit 0x1000 (4096), which flags o_2, field 13; B returns that field.
   */
  public final boolean A()
  {
    return (this.b_3 & 0x1000) == 4096;
  }

  public final ao B()
  {
    return this.o_2;
  }

  public final boolean C() {
    return (this.b_3 & 0x2000) == 8192;
  }

  public final ak D()
  {
    return this.p;
  }

  public final boolean E() {
    return (this.b_3 & 0x4000) == 16384;
  }

  public final aq F()
  {
    return this.q_2;
  }

  public final boolean G() {
    // G tests bit 0x8000 (32768), the flag for r, field 16, the last field before the gap at 17.
    return (this.b_3 & 0x8000) == 32768;
  }

  public final am H()
  {
    return this.r;
  }

  public final boolean I() {
    return (this.b_3 & 0x10000) == 65536;
  }

  public final b J()
  {
    return this.s_2;
  }

  public final boolean K() {
    return (this.b_3 & 0x20000) == 131072;
  }

  public final f L()
  {
    return this.t;
  }

  public final boolean M() {
    return (this.b_3 & 0x40000) == 262144;
  }

  public final af N()
  {
    return this.u_2;
  }

  public final boolean O() {
    return (this.b_3 & 0x80000) == 524288;
  }

  public final bd P()
  {
    return this.v;
  }

  /**
   * No field is checked here, so the first call stores 1 and returns true, and later calls return
   * true from the stored value.
   */
  public final boolean Q() {
    boolean result = true;
    byte initialized = this.w;
    if (initialized != -1) {
      if (initialized != 1)
        result = false;
    }
    else this.w = 1;
    return result;
  }

  @Override
  public final void a(com.google.protobuf.jpush.e output)
    throws IOException
  {
    // The size is computed and cached before any field is written.
    c();
    if ((this.b_3 & 0x1) == 1)
      output.a(1, this.c);
    if ((this.b_3 & 0x2) == 2)
      output.a(2, this.d_2);
    if ((this.b_3 & 0x4) == 4)
      output.a(3, this.e_2);
    if ((this.b_3 & 0x8) == 8)
      output.a(4, this.f_3);
    if ((this.b_3 & 0x10) == 16)
      output.a(5, this.g);
    if ((this.b_3 & 0x20) == 32)
      output.a(6, this.h_2);
    if ((this.b_3 & 0x40) == 64)
      output.a(7, this.i);
    if ((this.b_3 & 0x80) == 128)
      output.a(8, this.j_2);
    if ((this.b_3 & 0x100) == 256)
      output.a(9, this.k);
    if ((this.b_3 & 0x200) == 512)
      output.a(10, this.l);
    if ((this.b_3 & 0x400) == 1024)
      output.a(11, this.m_2);
    if ((this.b_3 & 0x800) == 2048)
      output.a(12, this.n);
    if ((this.b_3 & 0x1000) == 4096)
      output.a(13, this.o_2);
    if ((this.b_3 & 0x2000) == 8192)
      output.a(14, this.p);
    if ((this.b_3 & 0x4000) == 16384)
      output.a(15, this.q_2);
    if ((this.b_3 & 0x8000) == 32768)
      output.a(16, this.r);
    // Field numbers skip 17, 21 and 22, so bit 0x10000 maps to field 18 and bit 0x80000 maps to
    // field 23.
    if ((this.b_3 & 0x10000) == 65536)
      output.a(18, this.s_2);
    if ((this.b_3 & 0x20000) == 131072)
      output.a(19, this.t);
    if ((this.b_3 & 0x40000) == 262144)
      output.a(20, this.u_2);
    if ((this.b_3 & 0x80000) == 524288)
      output.a(23, this.v);
  }

  /**
   * b tests bit 0x1, which flags c, field 1; d returns that field.
   */
  public final boolean b()
  {
    return (this.b_3 & 0x1) == 1;
  }

  @Override
  public final int c() {
    int size = this.x;
    // Example: with only c and v set, size = e.b(1, c) + e.b(23, v), which is stored in x.
    if (size == -1) {
      size = 0;
      if ((this.b_3 & 0x1) == 1) {
        // size is still 0 here, so this assignment is the same as adding.
        size = 0 + com.google.protobuf.jpush.e.b(1, this.c);
      }if ((this.b_3 & 0x2) == 2) {
        size += com.google.protobuf.jpush.e.b(2, this.d_2);
      }if ((this.b_3 & 0x4) == 4) {
        size += com.google.protobuf.jpush.e.b(3, this.e_2);
      }if ((this.b_3 & 0x8) == 8) {
        size += com.google.protobuf.jpush.e.b(4, this.f_3);
      }if ((this.b_3 & 0x10) == 16) {
        size += com.google.protobuf.jpush.e.b(5, this.g);
      }if ((this.b_3 & 0x20) == 32) {
        size += com.google.protobuf.jpush.e.b(6, this.h_2);
      }if ((this.b_3 & 0x40) == 64) {
        size += com.google.protobuf.jpush.e.b(7, this.i);
      }if ((this.b_3 & 0x80) == 128) {
        size += com.google.protobuf.jpush.e.b(8, this.j_2);
      }if ((this.b_3 & 0x100) == 256) {
        size += com.google.protobuf.jpush.e.b(9, this.k);
      }if ((this.b_3 & 0x200) == 512) {
        size += com.google.protobuf.jpush.e.b(10, this.l);
      }if ((this.b_3 & 0x400) == 1024) {
        size += com.google.protobuf.jpush.e.b(11, this.m_2);
      }if ((this.b_3 & 0x800) == 2048) {
        size += com.google.protobuf.jpush.e.b(12, this.n);
      }if ((this.b_3 & 0x1000) == 4096) {
        size += com.google.protobuf.jpush.e.b(13, this.o_2);
      }if ((this.b_3 & 0x2000) == 8192) {
        size += com.google.protobuf.jpush.e.b(14, this.p);
      }if ((this.b_3 & 0x4000) == 16384) {
        size += com.google.protobuf.jpush.e.b(15, this.q_2);
      }if ((this.b_3 & 0x8000) == 32768) {
        size += com.google.protobuf.jpush.e.b(16, this.r);
      }if ((this.b_3 & 0x10000) == 65536) {
        size += com.google.protobuf.jpush.e.b(18, this.s_2);
      }if ((this.b_3 & 0x20000) == 131072) {
        size += com.google.protobuf.jpush.e.b(19, this.t);
      }if ((this.b_3 & 0x40000) == 262144) {
        size += com.google.protobuf.jpush.e.b(20, this.u_2);
      }if ((this.b_3 & 0x80000) == 524288) {
        size += com.google.protobuf.jpush.e.b(23, this.v);
      }
      this.x = size;
    }
    return size;
  }

  public final az d()
  {
    return this.c;
  }

  public final boolean e()
  {
    return (this.b_3 & 0x2) == 2;
  }

  public final bb f()
  {
    return this.d_2;
  }

  public final boolean g()
  {
    return (this.b_3 & 0x4) == 4;
  }

  public final aw h()
  {
    return this.e_2;
  }

  /**
   * i tests bit 0x8, which flags f_3, field 4; j returns that field.
   */
  public final boolean i()
  {
    return (this.b_3 & 0x8) == 8;
  }

  public final as j()
  {
    return this.f_3;
  }

  public final boolean k()
  {
    return (this.b_3 & 0x10) == 16;
  }

  public final d l()
  {
    return this.g;
  }

  public final boolean m()
  {
    return (this.b_3 & 0x20) == 32;
  }

  public final h n()
  {
    return this.h_2;
  }

  public final boolean o()
  {
    return (this.b_3 & 0x40) == 64;
  }

  public final j p()
  {
    return this.i;
  }

  public final boolean q()
  {
    return (this.b_3 & 0x80) == 128;
  }

  public final o r()
  {
    return this.j_2;
  }

  public final boolean s()
  {
    return (this.b_3 & 0x100) == 256;
  }

  public final s t()
  {
    return this.k;
  }

  /**
   * u tests bit 0x200 (512), which flags l, field 10; v returns that field.
   */
  public final boolean u()
  {
    return (this.b_3 & 0x200) == 512;
  }

  public final m v()
  {
    return this.l;
  }

  public final boolean w()
  {
    return (this.b_3 & 0x400) == 1024;
  }

  public final q x()
  {
    return this.m_2;
  }

  /**
   * y tests bit 0x800 (2048), which flags n, field 12; z returns that field, the last has/get pair
   * in declaration order.
   */
  public final boolean y()
  {
    return (this.b_3 & 0x800) == 2048;
  }

  public final u z()
  {
    return this.n;
  }
}
