package app.net.intercept;

import j.h_2;
import j.j.d_2;

import k.f0;

import n.f0.o;
import n.f0.t;

/**
 * All methods are suspend functions; paths are relative to the base URL set on the client.
 */
public interface ApiService {
    @o("acdm/")
    Object postAcdm(@n.f0.a f0 body, d_2<? super h_2> continuation);

    @o("bn1/kce/pni/")
    Object postKcePni(d_2<? super String> continuation);

    @n.f0.f_2("bn1/kce/rmy/")
    Object getKceRmy(d_2<? super String> continuation);

    @n.f0.f_2("bn1/kce/vze/")
    Object getKceVze(d_2<? super String> continuation);

    /**
     * The query value is sent as the "rmu" parameter.
     */
    @n.f0.f_2("bn1/sru/ctry/")
    Object getSruCtry(@t("rmu") String query, d_2<? super String> continuation);

    @n.f0.f_2("bn1/sru/sam/")
    Object getSruSam(d_2<? super String> continuation);

    @n.f0.f_2("bn1/sru/vyber/")
    Object getSruVyber(@t("msto_id") int id, @t("rmu") String query, d_2<? super String> continuation);

    @n.f0.f_2("hb-con/")
    Object getHbCon(@t("obbg") String value, d_2<? super h_2> continuation);
}
