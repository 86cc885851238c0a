package app.messages;

import app.result.Success;
import bi.i_2;
import co.mellalin.messages.data.network.model.list.CoachClientResponseModel;
import dn.z_2;
import hn.d_2;
import app.coroutine2.a_2;
import jn.h_2;
import qn.n_2;

/**
 * Passes a CoachClientResponseModel through unchanged inside Success; no failure path exists here.
 */
public final class CoachClientResultMapper extends h_2 implements n_2 {
   public Object value;

   public CoachClientResultMapper(d_2 completion) {
      super(2, completion);
   }

   @Override
   public final d_2 create(Object input, d_2 completion) {
      // A new instance per call keeps each input in its own value field.
      CoachClientResultMapper mapper = new CoachClientResultMapper(completion);
      mapper.value = input;
      return mapper;
   }

   @Override
   public final Object invoke(Object input, Object completion) {
      // Any input that is not a CoachClientResponseModel fails the cast with ClassCastException.
      return ((CoachClientResultMapper)this.create((CoachClientResponseModel)input, (d_2)completion)).invokeSuspend(z_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      a_2 suspended = a_2.COROUTINE_SUSPENDED;
      i_2.A0(result);
      CoachClientResponseModel model = (CoachClientResponseModel)this.value;
      return new Success(model);
   }
}
