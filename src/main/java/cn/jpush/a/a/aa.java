/*
 * Builds a z from two optional values: an ad value flagged by bit 0x1 of a, and an ab value
 * flagged by bit 0x2. The values come from the two a setters or are read field by field from an
 * input stream in c. f copies both values and the flags into a new z; a() and access$4500 do the
 * same, but throw when the result's g() returns false. e, which serves clone, c() and d(), makes a
 * new builder and loads it from this builder's f result.
 */
package cn.jpush.a.a;

public final class aa extends com.google.protobuf.jpush.i
  {
    /**
     * Presence flags: 0x1 set means b holds a value, 0x2 means c does.
     */
    private int a;

    private ad b;
    private ab c;

    aa()
    {
      this.b = ad.a();
      this.c = ab.a();
    }

  /**
   * Builds and checks in one step; a failed g() check becomes a j exception carrying the message
   * of a new m, so callers see j rather than m.
   */
  static z access$4500(aa builder) throws com.google.protobuf.jpush.j
  {
    z result = builder.f();
    if (!result.g()) {
      com.google.protobuf.jpush.m exception = new com.google.protobuf.jpush.m();
      throw new com.google.protobuf.jpush.j(exception.getMessage());
    }
    return result;
  }

  static aa access$5000()
  {
    return new aa();
  }

  private aa c(com.google.protobuf.jpush.d input, com.google.protobuf.jpush.g extensionRegistry) 
  {
    // Reads tags until tag 0 or until skipping an unknown tag returns false. Tag 10 is field 1 and
    // tag 18 is field 2, both length-delimited: 1<<3|2 = 10 and 2<<3|2 = 18.
    while (true)
    {
      int tag = input.a();
      switch (tag) {
      case 0:
        break;
      case 10:
      {
        ae headerBuilder = ad.p();
        // If the field is already set, the stream data is merged onto the existing value instead
        // of replacing it.
        if ((this.a & 0x1) == 1) {
          headerBuilder.a(this.b);
        }
        input.a(headerBuilder, extensionRegistry);
        a(headerBuilder.b());
        continue;
      }
      case 18:
      {
        ac bodyBuilder = ab.R();
        if ((this.a & 0x2) == 2) {
          bodyBuilder.a(this.c);
        }
        input.a(bodyBuilder, extensionRegistry);
        a(bodyBuilder.b());
        continue;
      }
      default:
        if (!input.b(tag)) {
            break;
        }
        continue;
      }
      return this;
    }
  }

  private aa e()
  {
    aa copy = new aa();
    z partial = f();
    if (partial != z.a())
    {
      if (partial.b())
      {
        ad otherHeader = partial.d();
        // copy is new, so its flags are clear and the value from partial is taken as it is.
        if (((copy.a & 0x1) == 1) && (copy.b != ad.a())) {
          copy.b = ad.a(copy.b).a(otherHeader).b();
        }
        else
          copy.b = otherHeader;
        copy.a |= 1;
      }

      if (partial.e())
      {
        ab otherBody = partial.f();
        if (((copy.a & 0x2) == 2) && (copy.c != ab.a())) {
          copy.c = ab.a(copy.c).a(otherBody).b();
        }
        else
          copy.c = otherBody;
        copy.a |= 2;
      }
    }
    return copy;
  }

  final z f() 
  {
    // bits starts at 1 and drops to 0 when the ad value is unset, then 2 is OR-ed in when the ab
    // value is set. Example: a = 2 gives 0, then 2.
    int bits = 1;
    z result = new z(this, (byte) 0);
    int toBits = this.a;
    if ((toBits & 0x1) != 1) {
      bits = 0;
    }
    result.c = this.b;
    if ((toBits & 0x2) == 2) {
      bits |= 2;
    }

    result.d = this.c;
    result.b = bits;
    return result;
  }
  
  public final aa a(ab body) {
    // Both setters reject null with NullPointerException and set the matching flag.
    if (body == null) {
      throw new NullPointerException();
    }
    this.c = body;
    this.a |= 2;
    return this;
  }

  public final aa a(ad header) {
    if (header == null) {
      throw new NullPointerException();
    }
    this.b = header;
    this.a |= 1;
    return this;
  }
  
  /**
   * Like f, but throws m when the built result's g() returns false.
   */
  public final z a()
  {
        z result = f();
        if (!result.g()) {
        	throw new com.google.protobuf.jpush.m();
        }
        return result;
  }

  @Override
  public final com.google.protobuf.jpush.b a(com.google.protobuf.jpush.d input, com.google.protobuf.jpush.g extensionRegistry) 
  {
    return c(input, extensionRegistry);
  }

  @Override
  public final com.google.protobuf.jpush.l b(com.google.protobuf.jpush.d input, com.google.protobuf.jpush.g extensionRegistry) 
  {
    return c(input, extensionRegistry);
  }

  /**
   * Every copy operation goes through e, so each returns a new builder.
   */
  @Override
  public final com.google.protobuf.jpush.i c()
  {
    return e();
  }

  @Override
  public final Object clone() {
    return e();
  }

  @Override
  public final com.google.protobuf.jpush.b d()
  {
    return e();
  }
}
