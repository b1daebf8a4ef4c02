/*
 * Maps the integer returned by command.b() to a new object built around that command. Method a
 * covers the widest set of types, spread over three nested switches. Method b covers a smaller set
 * and returns type aa. Either method returns null for a type it does not list, and each call
 * creates a new instance.
 */
package com.vivo.push.c;

public final class ah {
    public static com.vivo.push.v a(com.vivo.push.y command) {
        int type = command.b();
        // Types 0 to 12 and 20 are matched directly; 13 to 19 and any other value drop into the
        // default block.
        switch (type) {
            case 0:
                return new ai(command);
            case 1:
                return new ab(command);
            case 2:
                return new h(command);
            case 3:
                return new o(command);
            case 4:
                return new q_2(command);
            case 5:
                return new s(command);
            case 6:
                return new y(command);
            case 7:
                return new m(command);
            case 8:
                return new k(command);
            case 9:
                return new g(command);
            case 10:
                return new d_2(command);
            case 11:
                return new ae(command);
            case 12:
                return new f(command);
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            default:
                // Every branch of this block returns, so only a type of exactly 20 reaches case 20
                // below, and 13 to 19 end up null.
                switch (type) {
                    case 100:
                        return new b(command);
                    case 101:
                        return new c_2(command);
                    default:
                        // Example: type 2010 misses 0 to 12, 20, 100 and 101, and gets the same
                        // class as type 0.
                        switch (type) {
                            case 2000:
                            case 2001:
                            case 2002:
                            case 2003:
                            case 2004:
                            case 2005:
                            case 2008:
                            case 2009:
                            case 2010:
                            case 2011:
                            case 2012:
                            case 2013:
                            case 2014:
                                return new ai(command);
                            case 2006:
                                return new a(command);
                            case 2007:
                                return new aj(command);
                            default:
                                return null;
                        }
                }
            case 20:
                return new ag(command);
        }
    }

    /**
     * Types 1 to 11 give the same classes as in a, while 0, 12, 100, 101 and the 2000 range give
     * null here. Example: type 12 gives f from a but null from b.
     */
    public static aa b(com.vivo.push.y command) {
        int type = command.b();
        switch (type) {
            case 1:
                return new ab(command);
            case 2:
                return new h(command);
            case 3:
                return new o(command);
            case 4:
                return new q_2(command);
            case 5:
                return new s(command);
            case 6:
                return new y(command);
            case 7:
                return new m(command);
            case 8:
                return new k(command);
            case 9:
                return new g(command);
            case 10:
                return new d_2(command);
            case 11:
                return new ae(command);
            default:
                switch (type) {
                    case 20:
                        return new ag(command);
                    default:
                        return null;
                }
        }
    }
}
